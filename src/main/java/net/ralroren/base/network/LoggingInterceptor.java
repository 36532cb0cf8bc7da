/*
 * OkHttp interceptor that warns the user when the device is offline and logs each request and
 * response with its timing. It also adds parameters to form-encoded POST bodies. GET requests go
 * through addGetParams and POST requests through addPostParams before the chain proceeds; other
 * methods pass unchanged. The response body is read in full for logging and then replaced by a
 * copy, so callers further up can still read it.
 */
package net.ralroren.base.network;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.base.utils.network.NetWorkUtil;
import net.ralroren.base.wight.ToastUtil;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The offline toast is only a warning posted on the current activity's UI thread; the
        // request still proceeds either way.
        if (!NetWorkUtil.isNetworkConnected(BaseApplication.getApplication())) {
            BaseApplication.getApplication().mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast("请检查你的网络");
                }
            });
        }

        Request request = chain.request();

        // Elapsed time is taken in nanoseconds and divided by 1e6 for the log, so 12,500,000 ns
        // prints as 12.5ms.
        long t1 = System.nanoTime();
        MyLog.e(String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()));

        if (request.method().equals("GET")) {
            request = addGetParams(request);
        } else if (request.method().equals("POST")) {
            request = addPostParams(request);
        }

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();
        MyLog.e(String.format("Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));

        ResponseBody rb = response.body();
        // A response with no body is returned as it is, after a log line.
        if (rb == null) {
            MyLog.e("请求返回结果是空的");
            return response;
        }

        MediaType mediaType = rb.contentType();
        // string() consumes and closes the body, so it can be read only once; the response is
        // rebuilt with a new body of the same media type and text, or readers downstream would get
        // an already consumed stream.
        String content = rb.string();
        MyLog.e(content);
        response = response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();

        return response;
    }

    private static Request addGetParams(Request request) {
        HttpUrl oldUrl = request.url();
        Set<String> names = oldUrl.queryParameterNames();
        List<String> list = new ArrayList<>();
        list.addAll(names);
        Collections.sort(list);
        StringBuilder unsignedReq = new StringBuilder();
        for (int i = 0; i < list.size();i++){
            unsignedReq.append("&").append(list.get(i)).append("=");
            if(oldUrl.queryParameterValues(list.get(i)) !=null && oldUrl.queryParameterValues(list.get(i)).size()>0)
                unsignedReq.append(oldUrl.queryParameterValues(list.get(i)).get(0));
            else
                unsignedReq.append("");
        }
        return request.newBuilder()
                .url(oldUrl)
                .build();
    }

    private Request addPostParams(Request request) throws UnsupportedEncodingException {
        // Only form-encoded bodies are rebuilt; JSON, multipart or absent bodies leave the request
        // untouched.
        if (request.body() instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) request.body();

            //把原来的参数添加到新的构造器，（因为没找到直接添加，所以就new新的）
            for (int i = 0; i < formBody.size(); i++) {
                // Names and values are copied in their encoded form so they are not encoded a
                // second time.
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }

            //添加公共参数
            bodyBuilder.addEncoded("ver", "");
            // The time parameter is the current wall-clock time in milliseconds since the epoch,
            // as a decimal string.
            bodyBuilder.addEncoded("time", String.valueOf(System.currentTimeMillis()));

            //把参数添加到map集合
            formBody = bodyBuilder.build(); //请注意，此时formBody已改变
            Map<String, String> params = new HashMap<>();
            List<String> names = new ArrayList<>();
            for (int i = 0; i < formBody.size(); i++) {
                names.add(formBody.encodedName(i));
                params.put(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
            }

            //拼接参数字符串
            StringBuilder unsignedReq = new StringBuilder();
            for (int i = 0; i < names.size();i++){
                unsignedReq.append("&").append(names.get(i)).append("=").append(params.get(names.get(i)));
            }

            //构造真正的请求实体
            request = request.newBuilder().post(formBody).build();
        }

        return request;
    }
}
