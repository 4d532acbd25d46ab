/*
 * Shared singleton for writing whole text files and reading whole files or streams in the platform
 * default charset. Each method opens, uses and closes its own reader or writer in a finally block.
 * Any failure is printed and swallowed, so write gives the caller no signal and both read methods
 * return null.
 */
package com.wellador.myxutls.xutil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class IOUtils {

    public static IOUtils instance;

    /**
     * Creates the single instance on the first call; later calls return that same object.
     */
    public static synchronized IOUtils getInstance(){
        if(instance==null){
            synchronized (IOUtils.class){
                if(instance==null){
                    instance = new IOUtils();
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param conent    向文件写信息
     */
    public void write(String filePath,String conent){

        BufferedWriter bufw = null;

        try {
            // FileOutputStream without an append flag truncates an existing file, so each call
            // replaces its whole content.
            bufw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
            bufw.write(conent);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(bufw !=null){
                try {
                    // Closing flushes the buffered text; the content only reaches the file once
                    // the writer is closed.
                    bufw.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读文件内容
     */
    public String read(String path){
        BufferedReader bufr = null;
        try {
            bufr = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            StringBuffer stringBuffer = new StringBuffer();
            char[] buffer = new char[1024];
            int len;
            // Reads in chunks of up to 1024 chars; a 2500-char file takes reads of 1024, 1024 and
            // 452 before -1 ends the loop. An empty file yields an empty string, not null.
            while ((len=bufr.read(buffer))!=-1){
                stringBuffer.append(buffer, 0, len);
            }
            return stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(bufr!=null){
                try {
                    bufr.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * 读取输入流
     */
    public String read(InputStream is){
        BufferedReader bufr = null;
        try {
            bufr = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            char[] buffer = new char[1024];
            int len;
            while ((len=bufr.read(buffer))!=-1){
                stringBuffer.append(buffer, 0, len);
            }
            return stringBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(bufr!=null){
                try {
                    // Closing the reader also closes the caller's stream, so that stream cannot be
                    // read again afterwards.
                    bufr.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
