/*
 * Chooses a lyric parser for a file and delegates to it. When no type is given, it opens the file
 * and reads only the first line: if that line contains "xml" the type is Migu, otherwise Default.
 * For example, "<?xml version=…" selects Migu, but an upper-case "XML" does not match and falls to
 * Default. The chosen parser is then given the File itself, so it opens the file again on its own.
 */
package com.melrivel.lrcview;

import com.melrivel.lrcview.bean.LrcData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 功能描述:加载解析本地数据工具类
 **/
public class LrcLoadUtils {

    public static LrcData parse(File lrcFile){
        // Passing null asks for the type to be detected from the file's first line.
        return parse(null,lrcFile);
    }


    public static LrcData parse(LrcData.Type type, File lrcFile){
        if(type==null){
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            try {
                inputStream = new FileInputStream(lrcFile);
                // The reader uses the platform default charset, which only matters here for
                // spotting "xml" in the first line.
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // 读取第一行判断是否是xml格式的歌词
                String firstLine = bufferedReader.readLine();
                // An empty file gives a null first line and is treated as Default.
                if(firstLine != null && firstLine.contains("xml"))
                {
                    type = LrcData.Type.Migu;
                }
                else
                {
                    type = LrcData.Type.Default;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing one does not skip the
                // others.
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(inputStreamReader != null){
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(bufferedReader != null){
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if(type == LrcData.Type.Default){
            return LrcLoadDefaultUtils.parseLrc(lrcFile);
        }else if(type == LrcData.Type.Migu){
            return LrcLoadMiguUtils.parseLrc(lrcFile);
        }
        // Reached only when detection failed: an open or read error leaves type null, so neither
        // branch matches and the caller gets null.
        return null;
    }
}
