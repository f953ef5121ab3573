#!/usr/bin/env python3
"""Builds src/main/res/raw/question_db.zip: a zip whose single entry QuestionDB.db holds the question bank
(table QUESTION_BEAN, read by QuestionBeanDao). user_version is DaoMaster.SCHEMA_VERSION, so that
DaoMaster.DevOpenHelper opens it without dropping the tables. Run from the project's root."""
import os, sqlite3, tempfile, zipfile

SCHEMA_VERSION = 1  # DaoMaster.SCHEMA_VERSION
QUESTIONS = [  # question_id, desc, answer, error_answer
    ("1", "一个八度里有几个半音？", "12个", "10个"),
    ("2", "高音谱号又叫什么谱号？", "G谱号", "F谱号"),
    ("3", "标准钢琴有多少个琴键？", "88个", "76个"),
    ("4", "四分音符的时值是全音符的几分之几？", "四分之一", "二分之一"),
    ("5", "小提琴有几根弦？", "4根", "6根"),
    ("6", "简谱中的“5”唱作什么？", "sol", "la"),
    ("7", "管弦乐队里音最低的弦乐器是？", "低音提琴", "中提琴"),
    ("8", "《欢乐颂》的旋律出自贝多芬的哪部交响曲？", "第九交响曲", "第五交响曲"),
    ("9", "吉他标准调弦时最粗的一根弦是什么音？", "E", "A"),
    ("10", "速度记号“Allegro”是什么意思？", "快板", "慢板"),
    ("11", "表示“渐强”的音乐术语是？", "crescendo", "diminuendo"),
    ("12", "二胡有几根弦？", "2根", "3根"),
]

out = os.path.join("src", "main", "res", "raw", "question_db.zip")
with tempfile.TemporaryDirectory() as tmp:
    path = os.path.join(tmp, "QuestionDB.db")
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES (?)", ("en_US",))
    db.execute('CREATE TABLE "QUESTION_BEAN" ("_id" INTEGER PRIMARY KEY, "question_id" TEXT, '
               '"desc" TEXT, "answer" TEXT, "error_answer" TEXT)')
    # Rows are stored in the text order of question_id ("1", "10", "11", "12", "2", ...);
    # the app sorts them by number.
    db.executemany('INSERT INTO "QUESTION_BEAN" ("question_id", "desc", "answer", "error_answer") '
                   'VALUES (?, ?, ?, ?)', sorted(QUESTIONS))
    db.execute("PRAGMA user_version = %d" % SCHEMA_VERSION)
    db.commit()
    db.close()
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with zipfile.ZipFile(out, "w", zipfile.ZIP_DEFLATED) as z:
        z.write(path, "QuestionDB.db")
