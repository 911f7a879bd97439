// Stand-in for the app's ad-config and report server: answers every path the app calls on this
// machine, from server.properties and the request. Start: java stubs/server/AppServerStandIn.java
// [settings file] [name=value ...] (the values override the file, e.g. switch=1 show2ndSplash=1).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * settings is filled once by main before the server starts and is only read afterwards, so each
 * reply is rebuilt on every request from the loaded settings and the request alone.
 */
public class AppServerStandIn {
    private static final Properties settings = new Properties();

    public static void main(String[] args) throws Exception {
        // The first argument counts as the settings file only when it has no '='; otherwise the
        // default path is used, every argument with '=' is an override, and later arguments
        // without '=' are ignored.
        String file = args.length > 0 && !args[0].contains("=") ? args[0] : "stubs/server/server.properties";
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        for (String arg : args) {
            if (arg.contains("=")) {
                // Splits at the first '=' only, so switch=a=b sets switch to a=b; a later override
                // of the same name wins.
                settings.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            }
        }
        // A missing or non-numeric port makes parseInt throw, and the server never starts.
        int port = Integer.parseInt(get("port"));
        // Binds the loopback address only, so only this machine can reach it; a backlog of 0
        // leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AppServerStandIn::answer);
        server.start();
        System.out.println("app server stand-in on http://127.0.0.1:" + port + " (switch " + get("switch") + ")");
    }

    /**
     * Unset names give the empty default instead of null, so text and list never see null, while
     * Integer.parseInt on an unset numeric setting throws.
     */
    private static String get(String name) {
        return settings.getProperty(name, "");
    }

    /**
     * Every answer, errors included, goes out with HTTP status 200, and the outcome is carried in
     * the code field of the JSON envelope.
     */
    private static void answer(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " " + path + "\n  " + body);
        String reply;
        try {
            reply = reply(path, body, exchange.getRequestHeaders().getFirst("sign"), exchange.getRequestHeaders().getFirst("random"));
        } catch (Exception e) {
            // Any exception from reply, such as a non-numeric setting or a failed encryption,
            // becomes code 500 with the exception text as msg.
            reply = envelope(500, e.toString(), "null");
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length is the UTF-8 byte count, not the char count, since a character can take
        // several bytes.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Dispatches on the path only: the method and query string are ignored, and sign and random
     * matter only for /api/remote/user.
     */
    private static String reply(String path, String body, String sign, String random) throws Exception {
        switch (path) {
            case "/api/appBlacklist/getList":
                // cityList and ipBlockList are per-channel lists parsed by configs, while the
                // other lists are flat comma-separated settings.
                return envelope(200, "ok", "{\"packageList\":" + list(get("packageList")) + ",\"oaidList\":" + list(get("oaidList"))
                        + ",\"ipList\":" + list(get("ipList")) + ",\"cityList\":" + configs(get("cityList"), "cityList")
                        + ",\"ipBlockList\":" + configs(get("ipBlockList"), "ipList") + ",\"company\":" + text(get("company"))
                        + ",\"policyUrl\":" + text(get("policyUrl")) + "}");
            case "/api/applied/getConfig":
                StringBuilder keys = new StringBuilder();
                for (String key : new String[]{"gaode", "ali", "doubao", "key1", "key2", "key3", "key4", "key5"}) {
                    // The first pass opens the brace because keys is still empty, so gaode=x gives
                    // {"gaode":"x",...} with all eight fixed names present even when unset.
                    keys.append(keys.length() == 0 ? "{" : ",").append(text(key)).append(':').append(text(get(key)));
                }
                return envelope(200, "ok", keys + "}");
            case "/api/ads/getConfig":
            case "/api/advert/getConfig":
                // show2ndSplash and need3rdConfig are sent as JSON numbers, so each must be set to
                // an integer or parseInt throws and the reply becomes code 500; switch goes out as
                // a string under switch_.
                String config = "{\"switch_\":" + text(get("switch")) + ",\"show2ndSplash\":" + Integer.parseInt(get("show2ndSplash"))
                        + ",\"need3rdConfig\":" + Integer.parseInt(get("need3rdConfig")) + ",\"description\":" + text(get("description"))
                        + ",\"csjId\":" + text(get("csjId")) + ",\"openAdsId\":" + text(get("openAdsId")) + ",\"insertAdsId\":" + text(get("insertAdsId"))
                        + ",\"bannerAdsId\":" + text(get("bannerAdsId")) + ",\"motivateAdsId\":" + text(get("motivateAdsId")) + ",\"mark\":" + text(get("mark")) + "}";
                System.out.println("  config " + config);
                // Only the config object is encrypted: it travels as a Base64 string inside
                // adData, while the envelope stays plain JSON.
                return envelope(200, "ok", "{\"adData\":" + text(encrypt(config)) + "}");
            case "/api/ads/user":
            case "/api/report/userAct":
                // Reports are accepted without any look at their body.
                return envelope(200, "ok", "null");
            case "/api/remote/user":
                // The app signs the MD5 of the body followed by the random part it sends.
                boolean signed = sign != null && random != null && sign.equals(md5(body + random));
                System.out.println("  sign " + (signed ? "valid" : "INVALID"));
                // For example, body {} with random 42 passes only when sign is the MD5 hex of
                // {}42; a missing header or a wrong sign gives code 401.
                return signed ? envelope(200, "ok", "null") : envelope(401, "bad sign", "null");
            default:
                return envelope(404, "no such path", "null");
        }
    }

    /**
     * data is spliced in raw, so callers pass ready JSON or the literal null, while message is
     * quoted through text.
     */
    private static String envelope(int code, String message, String data) {
        return "{\"code\":" + code + ",\"msg\":" + text(message) + ",\"data\":" + data + "}";
    }

    /**
     * Escapes only quote and backslash and turns each control character, newline and tab included,
     * into a space, so the result stays one JSON string; for example a"b becomes "a\"b".
     */
    private static String text(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\');
            }
            out.append(c < ' ' ? ' ' : c);
        }
        return out.append('"').toString();
    }

    /**
     * Splits on commas, trims each item and drops blank ones, so " a, ,b" gives ["a","b"] and an
     * unset setting gives [].
     */
    private static String list(String values) {
        List<String> items = new ArrayList<>();
        for (String value : values.split(",")) {
            if (!value.isBlank()) {
                items.add(text(value.trim()));
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    /** chanId:a|b;chanId:c as [{"chanId":..., listName:[...]}, ...]. */
    private static String configs(String values, String listName) {
        List<String> items = new ArrayList<>();
        for (String value : values.split(";")) {
            // Entries without a colon are skipped, and the split limit of 2 keeps any later colons
            // inside the list part.
            if (value.contains(":")) {
                String[] parts = value.split(":", 2);
                // Pipes become commas so that list can do the parsing; for example c1:a|b with
                // listName ipList gives {"chanId":"c1","ipList":["a","b"]}.
                items.add("{\"chanId\":" + text(parts[0].trim()) + ",\"" + listName + "\":" + list(parts[1].replace('|', ',')) + "}");
            }
        }
        return "[" + String.join(",", items) + "]";
    }

    /**
     * Encrypts with AES-CBC under the aesKey setting's UTF-8 bytes, so the key must be 16, 24 or
     * 32 bytes or init throws; a fresh random 16-byte IV is put ahead of the ciphertext before
     * Base64, so a reader takes the first 16 decoded bytes as the IV.
     */
    private static String encrypt(String json) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(get("aesKey").getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    /**
     * Lower-case hex with two digits per byte, so leading zeros are kept, the same format as the
     * app's String.md5.
     */
    private static String md5(String value) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
