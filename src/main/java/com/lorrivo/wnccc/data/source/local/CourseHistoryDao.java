/*
 * Room DAO for course_history: two Flowable queries stream the whole table and re-emit when it
 * changes, while insert, delete and deleteAll return Completables that run when subscribed.
 */
package com.lorrivo.wnccc.data.source.local;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lorrivo.wnccc.data.model.CourseHistory;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

/**
 * 课程浏览历史记录
 */
@Dao
public interface CourseHistoryDao {
    @Query("SELECT * FROM course_history ORDER BY visitTime DESC")
    Flowable<List<CourseHistory>> getAllCourseHistory();
    /**
     * Rows with equal pcType come back in no guaranteed order.
     */
    @Query("SELECT * FROM course_history ORDER BY pcType DESC")
    Flowable<List<CourseHistory>> getAllCourseHistoryByPcType();
    /**
     * REPLACE overwrites any existing row with the same pgId, the table's primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertCourseHistory(CourseHistory history);
    @Delete
    Completable delete(CourseHistory history);
    @Query("DELETE FROM course_history")
    Completable deleteAll();
}
