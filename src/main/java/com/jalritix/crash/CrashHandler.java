/*
 * Handles uncaught exceptions by printing the stack trace into an in-memory stream, turning it
 * into a string, appending that string to a text file in the dtts/log folder of external storage,
 * and then ending the process. The file name comes from DateUtils2.formatCurrentTime when the
 * handler is constructed.
 */
package com.jalritix.crash;

import android.os.Environment;

import com.jalritix.util.DateUtils2;
import com.jalritix.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 *
 * 专门处理程所中抛出的异常，该类单独写出来重点处理异常
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private String logDir;
    private String logFileName;

    public CrashHandler(){
        this.logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dtts/log/";
        // Fixed at construction, so every crash that one instance handles is appended to the same
        // file.
        this.logFileName = DateUtils2.formatCurrentTime()+".txt";
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger2.logWithTag("程序挂掉了");
        String result = null;
        PrintStream printStream = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            ex.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            // Decodes the bytes with the platform default charset, the same charset getBytes uses
            // when the log is written.
            result = new String(data);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                if(printStream != null){
                    printStream.close();
                }
                if(baos != null){
                    baos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        writeLog(result);
        // Exits with status 0 right after the log is written, so no other handler runs for this
        // exception.
        System.exit(0);
    }

    private void writeLog(String log) {
        Logger2.logWithTag("错误信息::\n"+log);
        // 在程序异常时将异常信息保存到本地,写到日志
        File dir = new File(logDir);
        if (!dir.exists()) {
            // If the folder cannot be created, opening the file below throws
            // FileNotFoundException, which is caught and printed, and nothing is written.
            dir.mkdirs();
        }
        File file = new File(dir, logFileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true); // 追加
            fos.write(log.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
