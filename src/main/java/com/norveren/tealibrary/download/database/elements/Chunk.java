/*
 * A row model for one byte range (begin to end) of a download task, with a completed flag. It
 * converts itself to ContentValues for database writes and fills itself back from a Cursor row.
 */
package com.norveren.tealibrary.download.database.elements;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 包含子线程的信息
 *
 */
public class Chunk {

    public int id = 0;
    public int task_id;
    public long begin;
    public long end;
    public boolean completed;

    public Chunk(int task_id) {
        this.task_id = task_id;
    }

    /**
     * 根据当前类生成ContentValues
     */
    public ContentValues converterToContentValues() {
        ContentValues values = new ContentValues();

        // An id of 0 marks a chunk that has not been stored yet, so the id column is left out of
        // the values.
        if (id != 0) {
            values.put("id", id);
        }
        values.put("task_id", task_id);
        values.put("begin", begin);
        values.put("end", end);
        values.put("completed", completed);
        return values;
    }

    /**
     * 解析出此数据
     */
    public void cursorToChunk(Cursor cursor) {
        // The cursor must already sit on a row that has all five columns, since getColumnIndex
        // returns -1 for a missing column.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        task_id = cursor.getInt(cursor.getColumnIndex("task_id"));
        begin = cursor.getLong(cursor.getColumnIndex("begin"));
        end = cursor.getLong(cursor.getColumnIndex("end"));
        // The boolean is stored as an integer, so any value above 0 reads back as completed. For
        // example, 1 becomes true and 0 becomes false.
        completed = cursor.getInt(cursor.getColumnIndex("completed")) > 0 ;

    }

}
