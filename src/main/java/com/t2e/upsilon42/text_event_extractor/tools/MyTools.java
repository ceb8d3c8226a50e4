package com.t2e.upsilon42.text_event_extractor.tools;

import java.util.ArrayList;

public class MyTools {
    public static boolean isNumeric(String strNum) {
        try {
            // parseDouble also accepts forms such as "NaN", "Infinity" and "1e3", and ignores
            // surrounding whitespace; a null argument throws NullPointerException, which is not
            // caught.
            Double.parseDouble(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
    public static ArrayList<String> getNextWords(String text, int firstCharIndex, int numberOfWords)
    {
        ArrayList<String> words =new ArrayList<String>();
        // a negative count walks the text backwards, and each word is still read left to right
        int step= (numberOfWords<0)? -1:1;
        numberOfWords= Math.abs(numberOfWords);
        StringBuilder stringBuilder =new StringBuilder();
        // Stops at either end of the text or once numberOfWords words are added, so a zero count or
        // an out-of-range start index gives an empty list.
        for(int i=firstCharIndex; numberOfWords!=0 && i>=0 && i<text.length();i+=step) {
            if (text.charAt(i) == ' ') {
                // A word is added only when a space ends it, and consecutive spaces add empty
                // strings.
                words.add(stringBuilder.toString());
                stringBuilder.delete(0,stringBuilder.length());
                numberOfWords--;
            }
            else
                stringBuilder.insert(step > 0 ? stringBuilder.length() : 0, text.charAt(i));
        }
       return words;
    }

}
