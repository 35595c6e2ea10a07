/*
 * init must run before any crash: it keeps the context and installs this singleton as the default
 * handler, remembering the handler it replaced. A crash appends the time, thread name and stack
 * trace to crash.log, then passes the exception on. onCrashDone later logs the size of a leftover
 * report and deletes the file.
 */
package com.zd.lckscr.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：把崩溃报告写进应用自己的文件目录，再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	public static final String REPORT_FILE = "crash.log";
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler previous;
	private Context context;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Calling init again does not chain the handler to itself, which would otherwise recurse
		// on the first crash.
		if (current != this) {
			previous = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		try {
			// The true flag appends, so reports from several crashes accumulate until onCrashDone
			// removes the file.
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), REPORT_FILE), true);
			out.write((new Date() + " " + thread.getName() + "\n" + trace + "\n").getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "crash report not saved", e);
		}
		// Without an earlier handler, the exception stops here once the report is written.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}

	/** 处理上次运行留下的崩溃报告：记入日志后删除。 */
	public void onCrashDone() {
		File report = new File(context.getFilesDir(), REPORT_FILE);
		if (report.exists()) {
			Log.w(TAG, "crash report of an earlier run: " + report.length() + " bytes");
			report.delete();
		}
	}
}
