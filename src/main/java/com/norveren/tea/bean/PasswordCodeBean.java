/*
 * Adds a single noteCheck string, null until set, on top of BaseBean.
 */
package com.norveren.tea.bean;

public class PasswordCodeBean extends BaseBean {
    public static final String TAG = " ForgetPasswordBean";




    public String getNoteCheck() {
        return noteCheck;
    }

    public void setNoteCheck(String noteCheck) {
        this.noteCheck = noteCheck;
    }

    private String noteCheck;



}
