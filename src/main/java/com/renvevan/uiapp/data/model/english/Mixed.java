/*
 * One mixed package as getMixed reads it; its get methods repeat the record accessors.
 */
package com.renvevan.uiapp.data.model.english;

public record Mixed(String mixedName, int numberAnswer, int totalQuestion) {
    public String getMixedName() {
        return mixedName;
    }

    public int getNumberAnswer() {
        return numberAnswer;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }
}
