package cn.zenbedex.android.bugly.upload;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.StringBuilderPrinter;

import cn.zenbedex.android.bugly.ContextHolder;
import cn.zenbedex.android.bugly.config.BuglyConfig;
import cn.zenbedex.android.bugly.util.ByteEncoder;
import cn.zenbedex.android.bugly.util.DeviceInfo;
import cn.zenbedex.android.bugly.util.FileUtils;
import cn.zenbedex.android.shell.util.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志上传功能
 */
public class ReportUploader {

    private static int okResponseCode = 200;
    private static String httpMethod = StringDecoder.decode("","","");

    public static boolean uploadLogFile(String url, String logPath) {
        if (!FileUtils.exists(logPath)) {
            return true;
        }
        StringBuilder localBuilder = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(logPath);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);

            String line;

            while ((line = br.readLine()) != null) {
                localBuilder.append(line);
                localBuilder.append(StringDecoder.decode("","",""));
                if (localBuilder.length() > 60 * 1024) {
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        StringBuilder localStringBuilder = new StringBuilder();
        StringBuilderPrinter builderPrinter = new StringBuilderPrinter(localStringBuilder);
        long localTimeMillis = System.currentTimeMillis();
        String strTime = new SimpleDateFormat(StringDecoder.decode("","","")).format(new Date(localTimeMillis));
        builderPrinter.println(strTime);
        builderPrinter.println(StringDecoder.decode("","","") + Build.VERSION.RELEASE);
        builderPrinter.println(StringDecoder.decode("","","") + Build.MANUFACTURER);
        builderPrinter.println(StringDecoder.decode("","","") + Build.MODEL);
        builderPrinter.println(StringDecoder.decode("","","") + Build.CPU_ABI);
        builderPrinter.println(StringDecoder.decode("","","") + DeviceInfo.collect());
        builderPrinter.println(localBuilder.toString());
        try {
            String packageName = ContextHolder.getContext().getPackageName();
            PackageInfo pi = ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            String version = pi.versionName;
            Map<String, String> params = new HashMap<>(6);
            params.put(StringDecoder.decode("","",""), StringDecoder.decode("","",""));
            params.put(StringDecoder.decode("","",""), BuglyConfig.sdkKey);
            params.put(StringDecoder.decode("","",""), BuglyConfig.sdkVersion);
            params.put(StringDecoder.decode("","",""), packageName);
            params.put(StringDecoder.decode("","",""), version);
            params.put(StringDecoder.decode("","",""), new String(ByteEncoder.encode(localStringBuilder.toString().getBytes(StringDecoder.decode("","",""))), StringDecoder.decode("","","")));
            return postForm(url, params);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean uploadFile(String url, File file) {
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            byte[] buff = new byte[1024];
            ByteArrayOutputStream fileBytes = new ByteArrayOutputStream();
            int len;
            while ((len = bis.read(buff)) != -1) {
                fileBytes.write(buff, 0, len);
            }
            String packageName = ContextHolder.getContext().getPackageName();
            PackageInfo pi = ContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            String version = pi.versionName;

            Map<String, String> params = new HashMap<>(6);
            params.put(StringDecoder.decode("","",""), StringDecoder.decode("","",""));
            params.put(StringDecoder.decode("","",""), BuglyConfig.sdkKey);
            params.put(StringDecoder.decode("","",""), BuglyConfig.sdkVersion);
            params.put(StringDecoder.decode("","",""), packageName);
            params.put(StringDecoder.decode("","",""), version);
            params.put(StringDecoder.decode("","",""), new String(ByteEncoder.encode(fileBytes.toString().getBytes()), StringDecoder.decode("","","")));

            return postForm(url, params);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean postForm(String url, Map<String, String> paramsMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            String value = entry.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                value = URLEncoder.encode(value, StringDecoder.decode("","",""));
            } catch (Throwable t) {
                t.printStackTrace();
            }
            sb.append(entry.getKey())
                    .append(StringDecoder.decode("","",""))
                    .append(value)
                    .append(StringDecoder.decode("","",""));
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return post(url, sb.toString());
    }

    public static boolean post(String urlStr, String content) {
        URL url;
        try {
            url = new URL(urlStr);
            return sendRequest(url, httpMethod, content.getBytes());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean sendRequest(URL url, String method, byte[] bytes) {
        HttpURLConnection httpConn = null;
        OutputStream os = null;
        try {
            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setConnectTimeout(10 * 1000);
            httpConn.setReadTimeout(10 * 1000);
            httpConn.setDoOutput(true);
            httpConn.setRequestMethod(method);
            os = httpConn.getOutputStream();
            os.write(bytes);
            os.flush();
            if (httpConn.getResponseCode() == okResponseCode) {
                httpConn.disconnect();
                return true;
            } else {
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return false;
    }

}
