/*
 * The constructor builds the tree once from the key words; findWords then walks it from each text
 * position, keeping the last node that ends a word, so shorter words inside a taken match are
 * skipped. The reported word is the key word as given, not the spelling in the text.
 */
package com.android.baselibrary.sensitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Finds key words in a text through a character tree of the words. From each position the
 * longest word that starts there is taken, and the scan goes on after it; letters are compared
 * without case.
 */
public class KWSeeker {

    private static final class Node {
        /**
         * Children keyed by the lowercased character.
         */
        final Map<Character, Node> next = new HashMap<>();
        String word;
    }

    private final Node root = new Node();

    public KWSeeker(Set<KeyWord> keyWords) {
        for (KeyWord keyWord : keyWords) {
            String word = keyWord.getWord();
            if (word == null || word.isEmpty()) {
                continue;
            }
            Node node = root;
            for (int i = 0; i < word.length(); i++) {
                char c = normalize(word.charAt(i));
                Node child = node.next.get(c);
                if (child == null) {
                    child = new Node();
                    node.next.put(c, child);
                }
                node = child;
            }
            // Marks the end of a word; a later word with the same lowercased letters replaces it
            // here.
            node.word = word;
        }
    }

    private static char normalize(char c) {
        return Character.toLowerCase(c);
    }

    public List<SensitiveWordResult> findWords(String text) {
        List<SensitiveWordResult> results = new ArrayList<>();
        if (text == null) {
            return results;
        }
        int i = 0;
        while (i < text.length()) {
            Node node = root;
            // Stays -1 until a word end is reached; with words "ab" and "abc" over "abcd", the
            // walk ends a word at 3, giving [0,3) and resuming at 3.
            int matchEnd = -1;
            String matchWord = null;
            for (int j = i; j < text.length(); j++) {
                node = node.next.get(normalize(text.charAt(j)));
                if (node == null) {
                    break;
                }
                if (node.word != null) {
                    matchEnd = j + 1;
                    matchWord = node.word;
                }
            }
            if (matchWord != null) {
                results.add(new SensitiveWordResult(matchWord, i, matchEnd));
                i = matchEnd;
            } else {
                i++;
            }
        }
        return results;
    }
}
