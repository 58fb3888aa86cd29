/*
 * Holds state shared across the app: the list of open activities, the server base address and the
 * JSON-RPC endpoint derived from it. getDao builds a client proxy for a named service at that
 * endpoint. Exit asks for confirmation, then finishes every registered activity and ends the
 * process.
 */
package com.dalnevo.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalnevo.meifa.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.rpc.client.HttpJsonRpcClientTransport;
import org.json.rpc.client.JsonRpcInvoker;

public class Utils {
	//放的是每个activity
    public static ArrayList<Activity> allactivity=new ArrayList<Activity>();
  //服务器的地址，系统属性 mfserver.url 可以改
    public static String server = System.getProperty("mfserver.url", "http://192.168.0.254:8080/MFServer/");
  //接口的路径
    public static String url = server + "servlet/V1";

    /**
     * Builds a new transport per call and asks the invoker for a proxy of type cl bound to the
     * service name; if url is malformed, the trace is printed and null is returned.
     */
    public static <T> T getDao(String name, Class<T> cl){
        T result = null;
        try {
        	//初始化路径
            HttpJsonRpcClientTransport transport = new HttpJsonRpcClientTransport(new URL(url));
            System.out.println(url);
            //连接接口
            JsonRpcInvoker invoker = new JsonRpcInvoker();
            //获取接口中的值
            result = invoker.get(transport, name, cl);
            if(result==null){
            	System.out.println("==========null==========");
            }else{
            	System.out.println("==========result==========");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return result;
    }
    
	/**
	 * Shows a confirm dialog titled with the exit string; cancel only dismisses it.
	 */
	public static void Exit(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.exit);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setPositiveButton(R.string.submit, new
			DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Only activities added to allactivity are finished here.
					for (Activity activity:Utils.allactivity) {
						activity.finish();
					}
					// Ending the process comes after the activities are finished.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});
		builder.show();
	}
}
