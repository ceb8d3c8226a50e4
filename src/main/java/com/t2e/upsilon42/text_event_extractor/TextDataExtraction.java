/*
 * Finds a date and a time of day in free text and turns them into a java.util.Date, then returns
 * the words before the date as a title. extractDate first scans for a numeric date. If none is
 * found, it looks for a word for today or tomorrow (English, French or Hebrew), or for a month
 * name with a day number next to it. It then looks for a time and an am/pm marker, builds a "date
 * time" string and parses it with a DateFormat from DateFormatFactory. Helpers that split the text
 * on spaces serve all these steps. extractDate leaves the text and the date's position in fields,
 * so getDateIndex and extractTitle only have something to work on after it has run.
 */
package com.t2e.upsilon42.text_event_extractor;

import android.content.Context;
import android.util.Log;

import java.text.DateFormat;
import java.text.Normalizer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TextDataExtraction{

    /**
     * Character offset where the numeric date starts in text; set only by the numeric scan in
     * extractDate, and -1 until one is found.
     */
    private int dateIndex = -1;
    /**
     * 1-based word position of a date written as a word (today, tomorrow, a month name); -1 when
     * the date was numeric or none was found, which makes getDateIndex fall back to dateIndex.
     */
    private int dateWordIndex = -1;
    /**
     * Text of the latest extractDate call, read by getDateIndex and extractTitle, so those
     * describe that call only after it has been made.
     */
    private String text = "";
    /**
     * Parse pattern that overrides the location-based formats; non-empty only after a year-first
     * date such as 2024-05-12.
     */
    private String manualDateFormat = "";
    /**
     * Handed to DateFormatFactory to pick a format whenever manualDateFormat is empty.
     */
    private Context context;

    public TextDataExtraction(Context context) {
        this.context = context;
        dateIndex = -1;
    }

    /**
     * Returns null when the text is over 1000 characters, holds no date, or the built string fails
     * to parse; a time alone is never enough, and a date with no time gets 00:00. It records where
     * the date sits in the fields that getDateIndex reads.
     */
    public Date extractDate(String text) {
        this.text = text;
        // Fields left by an earlier call on this object are cleared.
        dateWordIndex = -1;
        manualDateFormat = "";
        String date = null;
        boolean foundDate = false;

        // Four names per month in the order English, English short, French without accents,
        // Hebrew; the month number is derived as index / 4 + 1, so May is listed twice to keep its
        // group four long.
        String[] monthsArray = new String[]{"january", "jan", "janvier", "ינואר", "february", "feb", "fevrier","פברואר", "march", "mar", "mars", "מרץ", "april", "apr", "avril", "אפריל", "may", "may", "mai", "מאי", "june", "jun", "juin", "יוני", "july", "jul", "juillet", "יולי", "august", "aug", "aout", "אוגוסט", "september", "sep", "septembre", "ספטמבר", "october", "oct", "octobre", "אוקטובר", "november", "nov", "novembre", "נובמבר", "december", "dec", "decembre", "דצמבר"};
        String[] tomorrowArray = new String[]{"demain", "tomorrow", "מחר"};
        String[] todayArray = new String[]{"ajd", "aujourd'hui", "today", "היום"};

        // The text is stored before this check, so extractTitle still reads it after this null
        // return.
        if (text.length() > 1000)
            return null;

        String dateRes = "";
        // At each start position the patterns are tried in a fixed order and the first hit ends
        // the scan, so the leftmost date wins. Each window is cut to exactly the pattern's length,
        // so a trailing .* only matches empty. Four-digit-year forms come first so that
        // "12/05/2024" is not read by the dd/dd/yy form as "12/05/20" and turned into 2020.
        for (int i = 0; i < text.length() - 1; i++) {

            if (text.length() >= i + 10) {
                dateRes = text.substring(i, (i + 10));
                if (dateRes.matches("\\d{2}[./-]\\d{2}[./-]\\d{4}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    // '.' and '-' become '/', so "12-05-2024" is stored as "12/05/2024" and every
                    // numeric form reaches the parser with the same separator.
                    date = dateRes.replaceAll("[.-]", "/");
                    Log.i("mira test: a", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 10) {
                dateRes = text.substring(i, (i + 10));
                if (dateRes.matches("\\d{4}[./-]\\d{2}[./-]\\d{2}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    Log.i("mira test: a", ":::" + date);
                    // Year-first is the only numeric form with a pattern of its own; every other
                    // form is left to the location-based format.
                    manualDateFormat = "yyyy/MM/dd HH:mm";
                    break;
                }
            }

            if (text.length() >= i + 9) {
                dateRes = text.substring(i, (i + 9));
                if (dateRes.matches("\\d{1}[./-]\\d{2}[./-]\\d{4}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    Log.i("mira test: aa", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 9) {
                dateRes = text.substring(i, (i + 9));
                if (dateRes.matches("\\d{2}[./-]\\d{1}[./-]\\d{4}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    Log.i("mira test: aaa", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 8) {
                dateRes = text.substring(i, (i + 8));
                if (dateRes.matches("\\d{1}[./-]\\d{1}[./-]\\d{4}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    Log.i("mira test: bbbb", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 6) {
                dateRes = text.substring(i, (i + 6));
                if (dateRes.matches("\\d{1}[./-]\\d{1}[./-]\\d{2}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    // The two-digit year gets "20" put in front of it; the offset is the window
                    // length minus two, so "1/5/24" gives twoLast "24" and date "1/5/2024".
                    String twoLast = date.substring(4, 6);
                    date = date.substring(0, date.length() - 2) + "20" + twoLast;
                    Log.i("mira test: bbaabb", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 7) {
                dateRes = text.substring(i, (i + 7));
                if (dateRes.matches("\\d{2}[./-]\\d{1}[./-]\\d{2}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    String twoLast = date.substring(5, 7);
                    date = date.substring(0, date.length() - 2) + "20" + twoLast;
                    Log.i("mira test: aaaa", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 8) {
                dateRes = text.substring(i, (i + 8));
                if (dateRes.matches("\\d{2}[./-]\\d{2}[./-]\\d{2}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    // Same widening for dd/dd/yy: "12-05-24" becomes "12/05/24" and then
                    // "12/05/2024".
                    String twoLast = date.substring(6, 8);
                    date = date.substring(0, date.length() - 2) + "20" + twoLast;
                    Log.i("mira test: aaffa", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 7) {
                dateRes = text.substring(i, (i + 7));
                if (dateRes.matches("\\d{1}[./-]\\d{2}[./-]\\d{2}.*")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    String twoLast = date.substring(5, 7);
                    date = date.substring(0, date.length() - 2) + "20" + twoLast;
                    Log.i("mira test: b", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 5) {
                dateRes = text.substring(i, (i + 5));
                // The {0} group matches nothing, so the whole 5-char window must be dd/dd. The
                // current year is added, so in 2024 "12/05" becomes "12/05/2024".
                if (dateRes.matches("\\d{2}[/]\\d{2}([./-]|\\d){0}")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    date = date + "/" + Calendar.getInstance().get(Calendar.YEAR);
                    Log.i("mira test: c", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 4) {
                dateRes = text.substring(i, (i + 4));
                // This form also accepts '.', so in 2024 "12.5" becomes "12/5/2024".
                if (dateRes.matches("\\d{2}[./]\\d{1}([./-]|\\d){0}")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    date = date + "/" + Calendar.getInstance().get(Calendar.YEAR);
                    Log.i("mira test: d", ":::" + date);
                    break;
                }
            }


            if (text.length() >= i + 4) {
                dateRes = text.substring(i, (i + 4));
                // Exactly one digit, '/', two digits; only '/' is accepted here, so in 2024 "3/12"
                // becomes "3/12/2024".
                if (dateRes.matches("\\d{1}[/]\\d{2}[./-]{0}\\d{0}")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    date = date + "/" + Calendar.getInstance().get(Calendar.YEAR);
                    Log.i("mira test: e", ":::" + date);
                    break;
                }
            }

            if (text.length() >= i + 3) {
                dateRes = text.substring(i, (i + 3));
                // The shortest form: any digit, '/', digit, such as "3/4", counts as a date in the
                // current year.
                if (dateRes.matches("\\d{1}[/]\\d{1}([./-]|\\d){0}")) {
                    foundDate = true;
                    dateIndex = i;
                    date = dateRes.replaceAll("[.-]", "/");
                    date = date + "/" + Calendar.getInstance().get(Calendar.YEAR);
                    Log.i("mira test: f", ":::" + date);
                    break;
                }
            }
        }
        // Bound of the word scans below; i runs to numWords inclusive so the last word is
        // examined.
        int numWords = numberOfWords(text);

        if (foundDate == false) {
            for (int i = 0; i <= numWords; i++) {
                // The first i words; the i-th word is the one examined, and i = 0 gives an empty
                // list that the size check skips. The list is rebuilt on each pass.
                ArrayList<String> tmpWords = getWords(text, 0, i);
                if (tmpWords.size() != 0) {
                    String lastWord = tmpWords.get(tmpWords.size() - 1);
                    Log.i("mira test 111 :::", "word " + lastWord);
                    for (int j = 0; j < todayArray.length; j++) {
                        // Both the "today" check and the "tomorrow" check below upper-case both
                        // sides.
                        if (lastWord.toUpperCase().contains(todayArray[j].toUpperCase())) {
                            Log.i("blibli", "blibli");
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.MONTH counts from 0, hence the increment: in May it gives
                            // 4, and a date of "12/5/2024" is built.
                            int mon = (calendar.get(Calendar.MONTH));
                            mon++;
                            int day = (calendar.get(Calendar.DAY_OF_MONTH));
                            int year = (calendar.get(Calendar.YEAR));
                            date = ( "" + day + "/" + mon + "/" + year + "");
                            foundDate = true;
                            // The date word is the i-th entry of tmpWords, so i is its 1-based
                            // position.
                            dateWordIndex = i;
                            break;
                        }
                    }
                    if (foundDate) {
                        break;
                    }
                    for (int j = 0; j < tomorrowArray.length; j++) {
                        if (lastWord.toUpperCase().contains(tomorrowArray[j].toUpperCase())) {
                            Log.i("blabla", "blabla");
                            Calendar c = Calendar.getInstance();
                            // Adding one day rolls over month and year, so on 31 December the date
                            // becomes 1/1 of the next year.
                            c.add(Calendar.DATE, 1);
                            int mon = c.get(Calendar.MONTH);
                            mon++;
                            int day = c.get(Calendar.DAY_OF_MONTH);
                            int year = c.get(Calendar.YEAR);
                            date = ("" + day + "/" + mon + "/" + year + "");
                            foundDate = true;
                            dateWordIndex = i;
                            break;
                        }
                    }
                    if (foundDate) {
                        break;
                    }
                    int mon = -1;
                    for (int j = 0; j < monthsArray.length; j++) {
                        // Decomposing and then dropping the split-off marks strips accents, so
                        // "février" becomes "fevrier" and Hebrew letters stay. Only the word's
                        // letters are compared, whole, so "march," matches and "email" does not; a
                        // Hebrew month may carry the prefix ב or ל ("במרץ").
                        lastWord = Normalizer.normalize(lastWord, Normalizer.Form.NFD);
                        lastWord = lastWord.replaceAll("\\p{M}", "");
                        if (lastWord.toUpperCase().replaceAll("\\P{L}", "").matches("[בל]?" + monthsArray[j].toUpperCase())) {
                            // Groups of four give the month number: "fevrier" is at index 6, and 6
                            // / 4 + 1 = 2.
                            mon = j / 4 + 1;
                            String year = "" + Calendar.getInstance().get(Calendar.YEAR);
                            String day = "-1";
                            String prevWord = "";
                            String nextWord = "";
                            try {
                                // The first i + 1 words; index i is the word right after the month
                                // word. When the month word is last there is no such entry, and
                                // the caught exception leaves nextWord empty.
                                ArrayList<String> wordsToNext = getWords(text, 0, i + 1);
                                nextWord = wordsToNext.get(i);
                            }
                            catch (StringIndexOutOfBoundsException e) {

                            }
                            catch (IndexOutOfBoundsException e){

                            }
                            Log.i("mira next word", " currently next: " + nextWord);
                            // A word starting with a digit is taken as the day with its non-digits
                            // removed, so "12th," gives "12".
                            if (nextWord.matches("\\d{1}.*") || nextWord.matches("\\d{2}.*")) {
                                day = nextWord;
                                day = day.replaceAll("\\D", "");
                                Log.i("mira::", "found day after month: " + day);
                            }
                            // The word before the month is checked second, so it wins when both
                            // sides hold a number: "5 march 12" gives day 5.
                            if (tmpWords.size() >= 2)
                                prevWord = tmpWords.get(tmpWords.size() - 2);
                            if (prevWord.matches("\\d{1}.*") || prevWord.matches("\\d{2}.*")) {
                                day = prevWord;
                                day = day.replaceAll("\\D", "");
                            }
                            // Without a day number the month name is ignored and the outer scan
                            // moves on to the next word.
                            if (!day.equals("-1")) {
                                foundDate = true;
                                dateWordIndex = i;
                                // Every word is scanned, so the last word starting with "20" plus
                                // two digits sets the year. "2024," gives "2024"; with no such
                                // word the year stays the current one.
                                for (int k = 0; k <= numWords; k++) {
                                    ArrayList<String> findYearAL = getWords(text, 0, k);
                                    if (findYearAL.size() != 0) {
                                        String tmpLastWord = findYearAL.get(findYearAL.size() - 1);
                                        Log.i("mira test", "we are here" + tmpLastWord);
                                        if (tmpLastWord.matches("20{1}\\d{2}.*")) {
                                            year = tmpLastWord.substring(0, 4);
                                            Log.i("bla mira???", "hereeee" + year);
                                        }
                                        findYearAL.clear();
                                    }
                                }
                                // For example "5 march 2025" gives "5/3/2025", with the day taken
                                // from the word before the month.
                                date = ("" + day + "/" + mon + "/" + year + "");
                                Log.i("mira DATE::", ":: " + date);
                            } else {
                                Log.i("mira day::", ":" + day + ": WTF");
                            }
                            // The word matched a month name, so no other name is tried for it.
                            break;
                        }
                    }
                    tmpWords.clear();
                    if (foundDate) {
                        break;
                    }
                }
            }
        }
        // Kept when no time is found, so a date alone parses as midnight.
        String time = "00:00";
        String amPM = "";
        // times like xx:xx, or with h / H between the numbers
        int i;
        for (i = 0; i < text.length() - 1; i++) {
            if (text.length() >= i + 5) {
                String hourRes = text.substring(i, (i + 5));
                // At each position the patterns are tried in order and the first hit wins; "14h30"
                // is kept as is here and becomes "14:30" further down.
                if (hourRes.matches("\\d{2}[:hH]\\d{2}.*")) {
                    time = hourRes;
                    Log.i("mira hour: aa", ":::" + time);
                    break;
                }
            }
            if (text.length() >= i + 4) {
                String hourRes = text.substring(i, i + 4);
                // A one-digit hour gets a leading zero: "9:15" becomes "09:15".
                if (hourRes.matches("\\d{1}[:hH]\\d{2}.*")) {
                    time = "0" + hourRes;
                    Log.i("mira hour: bb", ":::" + time);
                    break;
                }
            }
            if (text.length() >= i + 4) {
                String hourRes = text.substring(i, i + 4);
                // An hour followed by h and no minutes needs one more non-word character after it,
                // so "14h " gives "14:00", "14hours" does not match, and a "14h" at the very end
                // of the text leaves the window too short.
                if (hourRes.matches("\\d{2}[hH]\\W.*")) {
                    time = hourRes.substring(0, 2) + ":00";
                    Log.i("mira hour: c", ":::" + time);
                    break;
                }
            }
            if (text.length() >= i + 3) {
                String hourRes = text.substring(i, i + 3);
                if (hourRes.matches("\\d{1}[hH]\\W.*")) {
                    // Same for a one-digit hour: "9h," gives "09:00".
                    time = "0" + hourRes.substring(0, 1) + ":00";
                    Log.i("mira hour: dd", ":::" + time);
                    break;
                }
            }
            if (text.length() >= i + 6) {
                String hourRes = text.substring(i, i + 6);
                if (hourRes.matches("\\d{1}[:hH]\\d{2}am{0,1}AM{0,1}pm{0,1}PM{0,1}.*")) {
                    time = "0" + hourRes.substring(i, i + 4);
                    amPM = hourRes.substring(4, 6);
                    Log.i("mira hour: ee", ":::" + time);
                    break;
                }
            }
            if (text.length() >= i + 7) {
                String hourRes = text.substring(i, i + 7);
                if (hourRes.matches("\\d{2}[:hH]\\d{2}am{0,1}AM{0,1}pm{0,1}PM{0,1}.*")) {
                    time = hourRes.substring(i, i + 5);
                    amPM = hourRes.substring(5, 7);
                    Log.i("mira hour: ff", ":::" + time);
                    break;
                }
            }
        }
        // After the loop, i is where the time starts, or text.length() - 1 when none was found. Up
        // to three words starting there and up to three words ending there are searched for a
        // marker, so with no time the last words of the text are searched.
        ArrayList<String> amPmAL = getWords(text, i, 3);
        amPmAL.addAll(getWords(text, i, -3));

        for (String word : amPmAL) {
            // The marker must stand alone or follow the time's digits, so "7:30pm" and "p.m."
            // count and "team" does not.
            if (word.toUpperCase().matches("[\\d:H]*(AM|A\\.M\\.?)\\W*")) {
                amPM = "am";
                break;
            }
            if (word.toUpperCase().matches("[\\d:H]*(PM|P\\.M\\.?)\\W*")) {
                amPM = "pm";
                break;
            }
        }
        // A missing date ends the call only here, after the time search has run.
        if (!foundDate) {
            return null;
        }
        // 'h' and 'H' separators become ':', so every time reaches the parser in the form "14:30".
        time = time.replace('h', ':');
        time = time.replace('H', ':');
        // For example "12/05/2024 14:30".
        String dateTime = date + " " + time;

        Log.i("mira AM PM FOUND", "ampm:::->" + amPM);

        DateFormat df;
        // A year-first date uses its own pattern. Any other date uses a format chosen by
        // DateFormatFactory from the context, in an am/pm variant when a marker was found.
        if (!manualDateFormat.equals("")) {
            if (!amPM.equals("")) {
                // An am/pm marker switches the 24-hour HH to 12-hour hh and adds " aa", which
                // matches the marker appended to dateTime. For example, "yyyy/MM/dd hh:mm aa"
                // parses "2024/05/12 02:30 pm".
                manualDateFormat = manualDateFormat.replace("HH","hh");
                manualDateFormat = manualDateFormat + " aa";
                df = DateFormatFactory.generateDFByManualy(manualDateFormat);
                Log.i("mira ??? ", "bloooooo??!?!?!1" + manualDateFormat);
                dateTime = dateTime + " " + amPM;
            } else {
                    df = DateFormatFactory.generateDFByManualy(manualDateFormat);
                }
            } else {
            if (!amPM.equals("")) {
                manualDateFormat = manualDateFormat.replace("HH","hh");
                manualDateFormat = manualDateFormat + " aa";
                Log.i("mira ??? ", "blaaaaa??!?!?!1");
                // The marker is appended to dateTime so the am/pm format has it to read, for
                // example "12/05/2024 02:30 pm".
                df = DateFormatFactory.generateDFByLocationAmPm(context);
                dateTime = dateTime + " " + amPM;
            } else
                df = DateFormatFactory.generateDFByLocation(context);
        }

        Log.i("mira time 1: ", dateTime);
        try {

            // DateFormat.parse reads from the start of the string and throws ParseException when
            // it cannot parse it; that case returns null.
            return (df.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * get first letter index, if the string contains spaces
     *
     * @param txt the string to check.
     * @return the first letter index, if string contains spaces.
     */
    private static int firstLetterIndex(String txt) {
        // Only ' ' counts as a space, so a leading tab or newline is taken as the first letter.
        // For "  ab" the loop passes two spaces and returns 2; empty or all-space text returns -1.
        int firstIndex = 0;
        int countSpaces = 0;

        if (txt.length() > 0) {
            for (int i = 0; i <= txt.length() - 1; i++) {
                if (txt.charAt(i) != ' ') {
                    firstIndex = countSpaces;
                    break;
                }
                countSpaces++;
            }
        } else {
            firstIndex = -1;
        }
        if (countSpaces == txt.length()) {
            firstIndex = -1;
        }
        return firstIndex;
    }


    /**
     * get last letter index, if the string contains spaces
     *
     * @param txt the string to check.
     * @return the last letter index, if string contains spaces.
     */
    private static int lastLetterIndex(String txt) {
        int lastIndex = 0;
        int countSpaces = 0;
        int txtLength = txt.length();

        if (txt.length() > 0) {
            // The loop's only counter is txtLength counting down, so it runs at most once per
            // character while countSpaces steps back from the end. For "ab  " two spaces are
            // passed and the result is 3 - 2 = 1; empty or all-space text gives -1.
            for (int i = 0; i < txtLength; txtLength--) {
                if (txt.charAt(txt.length() - (countSpaces + 1)) != ' ') {
                    lastIndex = (txt.length() - 1) - countSpaces;
                    break;
                }
                countSpaces++;
            }
        } else {
            lastIndex = -1;
        }
        if (countSpaces == txt.length()) {
            lastIndex = -1;
        }
        return lastIndex;
    }


    /**
     * get words above the date (if exist) or below the date, according number of words.
     *
     * @param index - receive the index of the date.
     *              numOfWords - receive from user the number of words that we need to return of words.
     * @return array list of words.
     */
    private static ArrayList<String> getWords(String txt, int index, int numOfWords) {
        // A positive count reads forward from index and returns up to numOfWords words. A negative
        // count collects the words from the first letter through index and keeps only the last
        // -numOfWords of them. Words are split on ' ' only, runs of spaces are skipped, and empty
        // text gives an empty list.
        String str = "";
        ArrayList<String> wordsArrayList = new ArrayList<String>();
        int countWords = 0;
        int tempIndex = index;
        int negTempIndex = firstLetterIndex(txt);

        // get above the date
        if (txt.length() > 0 && numOfWords >= 0) {
            for (int i = 0; i <= lastLetterIndex(txt); i++) {
                if (countWords < numOfWords) {
                    // Both branches start reading at index; leading spaces are then passed over by
                    // the tempIndex check.
                    if (firstLetterIndex(txt) > 0 && i == 0) {
                        i += index;
                    } else if (i == 0) {
                        i = firstLetterIndex(txt) + index;
                    }

                    // A space at the reading start, or right after a finished word, is skipped
                    // instead of closing an empty word, so "aa  bb" yields "aa" and "bb".
                    if (txt.charAt(i) == ' ' && tempIndex == i) {
                        tempIndex++;
                    } else if (txt.charAt(i) != ' ') {       // if the char at i pos is not a space:
                        str = str + txt.charAt(i);

                        // one-letter text, or reading starts at the last letter
                        if (firstLetterIndex(txt) == lastLetterIndex(txt)) {
                            wordsArrayList.add(str);
                        } else if (index == lastLetterIndex(txt)) {
                            wordsArrayList.add(str);
                        }

                    } else if (txt.charAt(i) == ' ' || i == lastLetterIndex(txt)) {
                        wordsArrayList.add(str);
                        countWords++;
                        tempIndex = i + 1;
                        str = "";
                    }

                    // The last word has no space after it, so on reaching the second-to-last
                    // position the final character is added, the word is stored and i passes the
                    // end. For "aa bb cc" a count of 3 yields "aa", "bb", "cc", and a count of 4
                    // gives the same three.
                    if (i == (lastLetterIndex(txt) - 1)) {
                        str = str + txt.charAt(lastLetterIndex(txt));
                        wordsArrayList.add(str);
                        i++;
                    }

                }
            }
            // get below the date
        } else if (txt.length() > 0 && numOfWords < 0) {
            // Backward form: words are gathered from the first letter up to and including index.
            for (int i = firstLetterIndex(txt); i <= index; i++) {
                if (txt.charAt(i) == ' ' && negTempIndex == i) {
                    negTempIndex++;
                } else if (txt.charAt(i) != ' ') {       // if the char at i pos is not a space:
                    if (index != firstLetterIndex(txt)) {
                        str = str + txt.charAt(i);
                    } else if (index == firstLetterIndex(txt)) {
                        str = str + txt.charAt(i);
                    }
                } else if (txt.charAt(i) == ' ' || i == index) {
                    wordsArrayList.add(str);
                    countWords++;
                    negTempIndex = i + 1;
                    str = "";
                }
                // The word under index is stored cut at index, so a date starting there counts as
                // one word: "Party at home 12/05" with index at the '1' gives "Party", "at",
                // "home", "1".
                if (i == index && txt.charAt(i) != ' ') {
                    wordsArrayList.add(str);
                }
            }

            int sizeOfArrBefore = wordsArrayList.size();

            // Drops leading entries until -numOfWords remain; 5 words with -3 removes 2, and a
            // list that is already that short is kept whole.
            for (int j = 0; j < (sizeOfArrBefore) + numOfWords; j++) {
                wordsArrayList.remove(0);
            }
        }
        return wordsArrayList;
    }

    /**
     * count number of words.
     *
     * @param txt - user's string
     * @return number of words
     */
    public static int numberOfWords(String txt) {
        // Counts each non-space followed by a space, plus one when the text does not end in a
        // space: "aa  bb " gives 2, and empty or all-space text gives 0.
        int numOfWords = 0;
        int tempNum = 0;
        if (txt.length() > 0) {
            for (int i = 0; i < txt.length() - 1; i++) {
                if (txt.charAt(i) != ' ' && txt.charAt(i + 1) == ' ') {
                    numOfWords++;
                }
            }

            if (txt.charAt(txt.length() - 1) != ' ') {
                tempNum++;
            } else {
                tempNum = 0;
            }
        }
        return numOfWords + tempNum;
    }

    public int getDateIndex() {
        // Both branches give the 1-based position of the date's word. For a numeric date, the
        // words up to the date are counted and the count is capped at 10: "Party at home
        // 12/05/2024" gives 4. Before any extractDate call the text is empty and this returns 0.
        if (dateWordIndex != -1) {
            return dateWordIndex;
        } else {
            return getWords(text, dateIndex, -10).size();
        }
    }

    public ArrayList<String> extractTitle() {
        // The words before the date: in the example above getDateIndex is 4, so the first three
        // words "Party", "at", "home" are returned. A date in first place gives an empty list.
        return (getWords(text, 0, getDateIndex() - 1));
    }
}
