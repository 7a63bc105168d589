/*
 * Fetches one page of joke text over HTTP. A GET request carries the page number as a query
 * parameter and an apikey header, and the whole response body is returned as text; the connection
 * is disconnected in every case.
 */
package com.cq.assistant.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JokeFetcher {
    private static JokeFetcher instance;

    public synchronized static JokeFetcher getInstance(){
        if(instance == null){
            instance = new JokeFetcher();
        }
        return instance;
    }

    /**
     * Static, so callers can use it without the singleton. Returns the body on status 200, the
     * literal string error on any other status, and an empty string if an exception is thrown
     * before the body has been read.
     */
    public static String fetchJokes(int page){

        String returnStr = "";
        StringBuffer sbf = new StringBuffer();
        HttpURLConnection urlConn = null;

        try {

            //send request
            String httpUrl = "http://apis.baidu.com/showapi_open_bus/showapi_joke/joke_text";
            // page is an int, so it needs no escaping; for example page 2 gives the query page=2.
            String urlString = httpUrl + "?" + "page=" + page;

            URL url = new URL(urlString);
            urlConn = (HttpURLConnection) url.openConnection();
            // Only the connect step has a ten second limit; reading the body has no timeout set
            // here.
            urlConn.setConnectTimeout(10000); //连接超时为10秒
            urlConn.setRequestMethod("GET");
            urlConn.setRequestProperty("apikey", "YOUR_API_KEY");
            urlConn.connect();

            //Response
            if(urlConn.getResponseCode() == HttpURLConnection.HTTP_OK){

                String strRead = null;
                InputStream is = urlConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

                // Each line, including the last, gets a CRLF appended, so the result differs from
                // the raw body in its line endings.
                while((strRead = reader.readLine()) != null){
                    sbf.append(strRead);
                    sbf.append("\r\n");
                }
                reader.close();

                returnStr = sbf.toString();
            }
            else {
                returnStr = "error";
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            //  当前网络请求使用完毕需要断开; this also closes the body's stream when reading it failed
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }

        return returnStr;
    }
}
