/*
 * Static file helpers: read a size, format a byte count with a unit, delete a file, and create a
 * file along with its parent folders. Also holds an instance method that sets a dialog's width and
 * a date method that ignores its input.
 */
package com.selvabex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class Utils {

	public static long getFileSize(String file_path)
	{
		// A missing path returns 0, the same result as an empty file.
		long file_size = 0;
		File file = new File(file_path);
		if (file.exists())
		{
			file_size = file.length();
		}
		return file_size;
	}
	public static String convertBytesToOther(long bytes)
	{
		String res = null;
		long bytesFlag = 1024;
		DecimalFormat int_tform = new DecimalFormat(".0");
		DecimalFormat float_tform = new DecimalFormat(".00");
		// the bytes are divided as a float, so each unit keeps its fraction
		if (bytes < bytesFlag)
		{
			// Counts below 1024, including negative ones, print as whole bytes with no fraction.
			res = bytes + "B";
		} else if (bytes < bytesFlag * bytesFlag)
		{
			// For example, 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5KB".
			res = int_tform.format((float) bytes / bytesFlag) + "KB";
		} else if (bytes < bytesFlag * bytesFlag * bytesFlag)
		{
			// For example, 1,572,864 bytes is 1536 KB / 1024 = 1.5, shown as "1.50M".
			res = float_tform.format((float) bytes / bytesFlag / bytesFlag) + "M";
		} else if (bytes < bytesFlag * bytesFlag * bytesFlag * bytesFlag)
		{
			// Counts of 1024^4 bytes or more match no branch, so the method returns null.
			res = float_tform.format((float) bytes / bytesFlag / bytesFlag / bytesFlag)
					+ "G";
		}
		return res;
	}
	public static void delteFile(String path)
	{
		File file = new File(path);
		if (file.exists())
		{
			file.delete();
		}
	}

	public static void createFile(String path)
	{
		File file = new File(path);
		try
		{
			if (!file.getParentFile().exists())
			{
				// Missing parent folders are created first, because createNewFile cannot create
				// them.
				file.getParentFile().mkdirs();
			}
			if (!file.exists())
			{
				file.createNewFile();
			}
		} catch (IOException e)
		{

			// Failures are printed and swallowed, so callers get no signal that the file was not
			// created.
			e.printStackTrace();
		}

	}
	public void setDialogWidth(Dialog dialog,Activity activity){
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// The width is a fixed 300 whatever the activity passed in.
		params.width = 300;
		window.setAttributes(params);
	}

	public static String getSimpleDate(String dateStr){
		// Always returns an empty string, whatever dateStr holds.
		return "";
	}
}
