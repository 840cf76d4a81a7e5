/*
 * Holds one process-wide text value, made on first use, that starts as an empty string, is
 * replaced by setInputWord and is reset by clearWord.
 */
package com.android.baselibrary.input;

public class InputWordStorage {
    private static InputWordStorage instance;
    private String word ="";

    public static InputWordStorage getInstance(){
        if(instance==null){
            instance = new InputWordStorage();
        }
        return instance;
    }
    public void setInputWord(String word){
        // The value is stored as given, so null can be stored and returned later.
        this.word = word;
    }
    public String getInputWord(){
        return word;
    }
    public void clearWord(){
        word = "";
    }
}
