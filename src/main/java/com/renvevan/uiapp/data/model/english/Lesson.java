/*
 * One exercise row as getLessons reads it, with the topic and level ids as text; the get methods
 * return the same components as the record's own accessors.
 */
package com.renvevan.uiapp.data.model.english;

public record Lesson(int lessonID, String lessonName, String topicID, String levelID, int numberAnswer, int totalQuiz) {
    public int getLessonID() {
        return lessonID;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getTopicID() {
        return topicID;
    }

    public int getNumberAnswer() {
        return numberAnswer;
    }

    public int getTotalQuiz() {
        return totalQuiz;
    }
}
