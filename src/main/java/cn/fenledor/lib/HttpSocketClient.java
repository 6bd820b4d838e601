/*
 * Sends one HTTP/1.1 request per raw socket connection and returns the JSON part of the reply as
 * text. post and get both go through send, which builds the request by hand, logs it with the
 * token masked, reads characters until the JSON brackets balance, and drops everything before the
 * first opening bracket. The result is either that trimmed text, the whole reply if it contains no
 * bracket, "timeout" if a read times out, or null on any other I/O error.
 */
package cn.fenledor.lib;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class HttpSocketClient {
	private static final String TAG =HttpSocketClient.class.getSimpleName();
	private String host;
	private int port;
	
	public HttpSocketClient(){
		host="api.ebike.example";
		port=9000;
	}
	
	public HttpSocketClient(String hostAddress, int remotePort){
		host=hostAddress;
		port=remotePort;
	}	
	
	private String send(String verb, String uri, String jsonBody, String accessToken){
		
		String result=null;
		Socket socket=null;
		InputStream in=null;
		
		try{
			socket = new Socket(host, port);
			// Any single read that waits over 5 s throws SocketTimeoutException, which is handled
			// below.
			socket.setSoTimeout(5000);
			OutputStreamWriter osw = new OutputStreamWriter(socket.getOutputStream());
		    StringBuffer req=new StringBuffer();
		    StringBuffer body=new StringBuffer();
		    // The trailing CRLF is part of the body and so is counted in Content-Length.
		    if(jsonBody!=null)body.append(jsonBody+"\r\n");
		    
	    	req.append(verb+" "+uri+" HTTP/1.1\r\n");
		    req.append("Host:"+host+"\r\n");
		    req.append("Connection: close\r\n");
		    if(accessToken!=null)req.append("Authorization: Bearer "+accessToken+"\r\n");
		    if(jsonBody!=null){
		        req.append("Content-Type: application/json\r\n");
		        // The length is counted in bytes of the platform default charset, not in chars.
		        // For example, the body "{}" plus CRLF gives 4.
		        req.append("Content-Length: "+body.toString().getBytes().length+"\r\n");
		    }
		    req.append("\r\n");
		    req.append(body);
		    
		     String loggedReq=req.toString();
		     // Only the logged copy is masked, and the bytes written to the socket still carry the
		     // token.
		     if(accessToken!=null && accessToken.length()>0)loggedReq=loggedReq.replace(accessToken, "***");
		     Log.d(TAG,"############ HTTP Request ############");
		     Log.d(TAG,"HTTP Request:");
		     Log.d(TAG,loggedReq);
		     Log.d(TAG,"############### END ##################");
		    
			osw.write(req.toString());
			osw.flush();
			in=socket.getInputStream();
			
			StringBuffer respBuilder=new StringBuffer();
			BufferedReader reader=new BufferedReader(new InputStreamReader(in));
			
			// read until the JSON braces and brackets seen so far are balanced
			int charInt;
			// Reading stops once at least one complete {} or [] pair has been seen and both kinds
			// balance. Headers contain no brackets, so they never stop the loop. For example, with
			// {"a":[1]} it stops at the final }. If the reply has no brackets, it reads until the
			// server closes the connection.
			boolean endOfPacket=false;
			int leftBrackets=0;
			int rightBrackets=0;
			int leftSBrackets=0;
			int rightSBrackets=0;
			while((charInt=reader.read())!=-1){
				respBuilder.append((char)charInt);
				if(charInt=='{')leftBrackets++;
				if(charInt=='}')rightBrackets++;
				if(charInt=='[')leftSBrackets++;
				if(charInt==']')rightSBrackets++;
				
				endOfPacket=true;
				if(leftBrackets!=rightBrackets)endOfPacket=false;
				if(leftSBrackets!=rightSBrackets)endOfPacket=false;
				// Balanced counts of zero do not count as done, so at least one full pair of some
				// kind is required.
				if((leftBrackets!=0 && rightBrackets!=0) || (leftSBrackets!=0 && rightSBrackets!=0)){
					if(leftBrackets!=0 && rightBrackets!=0){
						if(leftBrackets!=rightBrackets){
							endOfPacket=false;
						}
					}
					if(leftSBrackets !=0 && rightSBrackets !=0){
						if(leftSBrackets != rightSBrackets){
							endOfPacket=false;
						}
					}
				}else{
					endOfPacket=false;
				}
				
				if(endOfPacket)break;
			}
			
			in.close();
			socket.close();
			
			result = respBuilder.toString();	
		    
		     Log.d(TAG,"############ HTTP Response ############");
		     Log.d(TAG,"HTTP Response:");
		     Log.d(TAG,result);
		     Log.d(TAG,"############### END ##################");
		    
		     // Cuts at whichever of { or [ appears first, which removes the status line and
		     // headers. For example, "HTTP/1.1 200 OK ... [{...}]" becomes "[{...}]".
		     int leftBracket=result.indexOf("[");
		     int bigLeftBracket=result.indexOf("{");
		     if(bigLeftBracket==-1 && leftBracket==-1){
		    	 return result;
		     }
		     if((bigLeftBracket!=-1 && leftBracket==-1)||(bigLeftBracket!=-1 && leftBracket!=-1 && bigLeftBracket < leftBracket)){
		    	 result=result.substring(bigLeftBracket);
		    	 return result;
		     }
		     if((bigLeftBracket==-1 && leftBracket!=-1)||(bigLeftBracket!=-1 && leftBracket!=-1 && bigLeftBracket > leftBracket)){
		    	 result=result.substring(leftBracket);
		     }
			return result;
			
		} catch (SocketTimeoutException e) {
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				socket.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			result= "timeout";
		} catch (IOException e) {
			e.printStackTrace();
			if(socket!=null){
				try {
					socket.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return result;
	}
	
	public String post(String uri, String jsonEntity, String accessToken){
		return send("POST", uri, jsonEntity, accessToken);
	}
	
	public String get(String uri, String jsonEntity, String accessToken){
		return send("GET", uri, jsonEntity, accessToken);
	}
}
