/*
 * Extends the base log interceptor to build the text logged for each request and response.
 * getRequestLog renders the body according to its type, masks the token header, and prefixes the
 * method, content type, URL and headers. getResponseLog renders text bodies, pretty-prints JSON
 * objects and arrays, and prefixes the request's method and URL. The byte limits for both come
 * from the constructors, which fill in defaults for any values left out.
 */
package com.dorvetor.tybase.interceptor;

import com.drake.net.body.BodyExtensionKt;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 自定义请求日志拦截器，输出请求与响应的详细信息。
 * Multipart 请求体的各部分以 name=value 形式拼接输出（多段之间 & 连接）；响应体当为 JSON 时输出格式化后的 JSON（2 空格缩进）。
 */
public final class LogRecordInterceptor extends com.drake.net.interceptor.LogRecordInterceptor {

  /** 默认参数构造：defaultsMask 的第 2、3 位分别表示使用默认的请求、响应字节数 */
  public LogRecordInterceptor(boolean enabled, long requestByteCount, long responseByteCount,
                              int defaultsMask, DefaultConstructorMarker marker) {
    // Example: LogRecordInterceptor(true) passes mask 6, so both limits take their defaults of
    // 1048576 and 4194304 bytes; the two-argument form passes mask 4, which keeps the given
    // request limit and defaults only the response limit.
    this(enabled,
        (defaultsMask & 2) != 0 ? 1048576L : requestByteCount,
        (defaultsMask & 4) != 0 ? 4194304L : responseByteCount);
  }

  public LogRecordInterceptor(boolean enabled) {
    this(enabled, 0L, 0L, 6, null);
  }

  public LogRecordInterceptor(boolean enabled, long requestByteCount) {
    this(enabled, requestByteCount, 0L, 4, null);
  }

  public LogRecordInterceptor(boolean enabled, long requestByteCount, long responseByteCount) {
    super(enabled, requestByteCount, responseByteCount);
  }

  @Override
  public String getRequestLog(Request request) {
    RequestBody requestBody = request.body();
    // A request without a body produces no request log at all.
    if (requestBody == null) return null;
    MediaType mediaType = requestBody.contentType();
    String requestBodyString;
    if (requestBody instanceof FormBody) {
      // Form bodies are always logged as text, up to the request byte limit, whatever their media
      // type.
      requestBodyString = BodyExtensionKt.peekBytes(requestBody, getRequestByteCount()).utf8();
    } else if (requestBody instanceof MultipartBody) {
      // Parts are joined with & and no prefix, suffix or count limit, so the "..." truncation
      // marker is never used.
      requestBodyString = CollectionsKt.joinToString(
          ((MultipartBody) requestBody).parts(),
          "&",
          "",
          "",
          -1,
          "...",
          LogRecordInterceptor::describePart
      );
    } else if (ArraysKt.contains(new String[]{"plain", "json", "xml", "html"},
        mediaType != null ? mediaType.subtype() : null)) {
      requestBodyString = BodyExtensionKt.peekBytes(requestBody, getRequestByteCount()).utf8();
    } else {
      // Other media types are named rather than dumped; a body with no content type prints as
      // "null does not support output logs".
      requestBodyString = mediaType + " does not support output logs";
    }
    String method = request.method();
    RequestBody body2 = request.body();
    MediaType contentTypeValue = body2 != null ? body2.contentType() : null;
    String contentType = contentTypeValue != null ? contentTypeValue.toString() : null;
    HttpUrl url = request.url();
    Headers headers = request.headers();
    // 日志中不输出登录令牌
    if (headers.get("token") != null) {
      // Headers are immutable, so the masked copy exists only in the log text, and the request
      // still carries the real token.
      headers = headers.newBuilder().set("token", "***").build();
    }
    String params = requestBodyString;
    return ">>>>>>>>>>>>>>Request: " + method + "\ncontentType: " + contentType + "\nurl: " + url +
        "\nheaders:" + headers + "\nparams: " + params;
  }

  /**
   * 构建响应日志：请求 URL/Method、响应体。响应为 JSON 时使用 JSONObject/JSONArray 输出格式化后的 JSON。
   */
  @Override
  public String getResponseLog(Response response) throws IOException {
    ResponseBody responseBody = response.body();
    MediaType mediaType = responseBody != null ? responseBody.contentType() : null;
    String responseBodyString = null;
    // A missing body leaves mediaType null, which falls through to the else branch and produces
    // the "null does not support output logs" text.
    if (ArraysKt.contains(new String[]{"plain", "json", "xml", "html"},
        mediaType != null ? mediaType.subtype() : null)) {
      if (responseBody != null) {
        // At most getResponseByteCount() bytes are read, so a long JSON body can be cut off here
        // and then fail to parse below.
        ByteString byteString = BodyExtensionKt.peekBytes(responseBody, getResponseByteCount());
        responseBodyString = byteString != null ? byteString.utf8() : null;
      }
    } else {
      responseBodyString = mediaType + " does not support output logs";
    }

    // 若响应是 JSON，解析后重新输出，便于阅读
    String jsonFormatted;
    // Only bodies whose first character is { or [ are reformatted, so leading whitespace skips
    // formatting; with an indent of 2, {"a":1} is printed over three lines with "a": 1 indented by
    // two spaces.
    if (Intrinsics.areEqual(mediaType != null ? mediaType.subtype() : null, "json")
        && responseBodyString != null && StringsKt.startsWith(responseBodyString, "{", false)) {
      try {
        JSONObject jSONObject = new JSONObject(responseBodyString);
        jsonFormatted = jSONObject.toString(2);
      } catch (Exception e) {
        jsonFormatted = responseBodyString; // 解析失败则保留原始字符串
      }
    } else if (Intrinsics.areEqual(mediaType != null ? mediaType.subtype() : null, "json")
        && responseBodyString != null && StringsKt.startsWith(responseBodyString, "[", false)) {
      try {
        JSONArray jSONArray = new JSONArray(responseBodyString);
        jsonFormatted = jSONArray.toString(2);
      } catch (Exception e) {
        jsonFormatted = responseBodyString;
      }
    } else {
      jsonFormatted = responseBodyString;
    }

    Request request = response.request();
    String method = request.method();
    HttpUrl url = request.url();
    String body = jsonFormatted;
    return "<<<<<<<<<<<<<Response: " + method + "\nurl: " + url + "\nbody: " + body;
  }

  /** One multipart part as name=value; a file part shows its file name. */
  public static CharSequence describePart(MultipartBody.Part part) {
    // Used as the per-part transform when getRequestLog joins multipart parts.
    return BodyExtensionKt.name(part) + "=" + BodyExtensionKt.value(part);
  }
}
