/*
 * Tests that the converter reads the server's envelope of code, msg and data out of an OkHttp
 * response. A "success" code yields the data object, decoded into the requested class or, for
 * String, returned as its raw JSON text. An "error" code or a failing HTTP status throws
 * ResponseException carrying the server's msg.
 */
package com.dorvetor.tybase.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.dorvetor.tybase.model.AppConfig;
import com.drake.net.exception.ResponseException;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SerializationConverterTest {
    /**
     * Builds a real OkHttp Response from a status and JSON body; Response.Builder needs a request
     * and protocol, so a fixed local URL and HTTP/1.1 are filled in.
     */
    private static Response response(int status, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/api/config").build())
                .protocol(Protocol.HTTP_1_1).code(status).message("x")
                .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
    }

    /**
     * The extra key is never checked in the typed decode, but the String decode must keep it, with
     * its number left unquoted.
     */
    private static final String CONFIG = "{\"code\":\"success\",\"msg\":\"\",\"data\":{\"about_app_name\":\"慧聊\",\"vpn_block_enabled\":\"1\",\"extra\":3}}";

    @Test
    public void successDecodesDataIntoTheTypeAskedForAndStringGetsTheRawJson() {
        SerializationConverter converter = new SerializationConverter();
        AppConfig config = converter.onConvert(AppConfig.class, response(200, CONFIG));
        assertEquals("慧聊", config.getAbout_app_name());
        // The vpn_block_enabled key reaches getVpnBlockEnabled and stays the string "1", not a
        // number or boolean.
        assertEquals("1", config.getVpnBlockEnabled());
        String raw = converter.onConvert(String.class, response(200, CONFIG));
        // The raw result is only the data object, without the envelope, in the original key order
        // and spacing.
        assertEquals("{\"about_app_name\":\"慧聊\",\"vpn_block_enabled\":\"1\",\"extra\":3}", raw);
    }

    @Test
    public void anErrorCodeOrAFailedStatusFailsWithTheServersMessage() {
        SerializationConverter converter = new SerializationConverter();
        // The status is 200 here, so the failure comes from the code field alone.
        ResponseException error = assertThrows(ResponseException.class, () ->
                converter.onConvert(AppConfig.class, response(200, "{\"code\":\"error\",\"msg\":\"请先完成安全验证\",\"data\":null}")));
        assertEquals("请先完成安全验证", error.getMessage());
        // A 500 status fails even for String, with the message still read from the body's msg.
        ResponseException failed = assertThrows(ResponseException.class, () ->
                converter.onConvert(String.class, response(500, "{\"code\":\"error\",\"msg\":\"服务器繁忙\"}")));
        assertEquals("服务器繁忙", failed.getMessage());
    }
}
