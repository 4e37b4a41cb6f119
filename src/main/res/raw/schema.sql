CREATE TABLE topic (id INTEGER PRIMARY KEY, level_id TEXT, title TEXT, lessons TEXT, lessons_en TEXT, pos_exercise INTEGER);
CREATE TABLE exercise (id INTEGER PRIMARY KEY, topic_id INTEGER, name TEXT, number_answer INTEGER, total_quiz INTEGER);
CREATE TABLE mixed (id INTEGER PRIMARY KEY, level_id TEXT, name TEXT, number_answer INTEGER, total_question INTEGER);
INSERT INTO topic VALUES
    (1, 'A1', 'Artikel', 'Der, die, das.', 'The articles.', 2),
    (2, 'A1', 'Zahlen', '', '', 0);
INSERT INTO exercise VALUES
    (1, 1, 'Übung 1', 0, 10), (2, 1, 'Übung 2', 5, 10), (3, 1, 'Übung 3', 9, 10), (4, 1, 'Übung 4', 10, 10), (5, 1, 'Übung 5', 3, 10),
    (6, 2, 'Übung 1', 10, 10), (7, 2, 'Übung 2', 0, 10);
INSERT INTO mixed VALUES (1, 'A1', 'Mix 1', 10, 10), (2, 'A1', 'Mix 2', 4, 10);
