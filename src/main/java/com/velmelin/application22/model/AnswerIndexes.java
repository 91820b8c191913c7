/*
 * Holds the choice ids that a selection answer must match, and parses them from
 * semicolon-separated text.
 */
package com.velmelin.application22.model;

import java.util.ArrayList;

public class AnswerIndexes {

    public ArrayList<Integer> choiceIds;

    public AnswerIndexes() {
        super();
        choiceIds = new ArrayList<Integer>();
    }

    /**
     * Splits on ';' and keeps each piece that parses as an int, silently dropping the rest. For
     * example, "1;x;3" gives [1, 3], " 2" is dropped because parseInt rejects spaces, and null or
     * "" gives an empty list.
     */
    public static ArrayList<Integer> parseIndexes(String textIndexes) {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        if (textIndexes != null) {
            String[] array = textIndexes.split(";");
            if (array != null) {
                int i;
                for (i = 0; i < array.length; i += 1) {
                    try {
                        int index = Integer.parseInt(array[i]);
                        indexes.add(Integer.valueOf(index));
                    } catch (NumberFormatException exception) {
                    }
                }
            }
        }
        return indexes;
    }

}
