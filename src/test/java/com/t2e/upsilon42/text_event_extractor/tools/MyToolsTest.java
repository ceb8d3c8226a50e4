/*
 * Checks MyTools.getNextWords on three inputs: starting at index 0 and taking two words, starting
 * inside the last word with a negative count, and starting past the end of the text, which must
 * give an empty list.
 */
package com.t2e.upsilon42.text_event_extractor.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class MyToolsTest {
    @Test
    public void getNextWordsKeepsOnlyWordsEndedBySpaces() {
        assertEquals(Arrays.asList("ab", "cd"), MyTools.getNextWords("ab cd ef gh", 0, 2));
        assertEquals(Arrays.asList("cd"), MyTools.getNextWords("ab cd", 4, -5));
        assertEquals(Collections.emptyList(), MyTools.getNextWords("ab cd", 9, 3));
    }
}
