/*
 * Stand-in for the exchange-rate web service that CurrencyUtil calls: a small local HTTP server
 * answering GET /onebox/exchange/currency?key=K&from=XXX&to=YYY in the JSON form
 * CurrencyUtil.getRateFromJson reads. Rates are cross rates from the fixed table below. Point the
 * app at it with -Dcostuary.rateUrl=http://<host>:<port>/onebox/exchange/currency.
 */
package ratestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RateServer {
    public static final String PATH = "/onebox/exchange/currency";

    // Units of each currency per 1 USD, using the codes of CurrencyUtil.supportedCurrency and
    // matching the USD row of its built-in table.
    private static final Map<String, Double> PER_USD = new HashMap<>();

    static {
        PER_USD.put("CNY", 6.6690);
        PER_USD.put("TWD", 32.0880);
        PER_USD.put("HKD", 7.7568);
        PER_USD.put("JPY", 104.6200);
        PER_USD.put("KER", 1137.7600);
        PER_USD.put("EUR", 0.9107);
        PER_USD.put("GBP", 0.7623);
        PER_USD.put("USD", 1.0);
        PER_USD.put("FRF", 1.0580);
        PER_USD.put("RUB", 66.1748);
        PER_USD.put("CAD", 1.3204);
        PER_USD.put("AUD", 1.3303);
    }

    /**
     * Starts the server on the given port (0 picks a free one) and returns it.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = answer(exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    private static String answer(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
                            URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        String key = params.get("key");
        if (key == null || key.isEmpty()) {
            return "{\"error_code\":10001,\"reason\":\"missing key\"}";
        }
        String from = params.get("from");
        String to = params.get("to");
        if (!PER_USD.containsKey(from) || !PER_USD.containsKey(to)) {
            return "{\"error_code\":10002,\"reason\":\"unsupported currency\"}";
        }
        double rate = PER_USD.get(to) / PER_USD.get(from);
        return String.format(Locale.US,
                "{\"error_code\":0,\"reason\":\"success\",\"result\":[{\"currencyF\":\"%s\",\"currencyT\":\"%s\",\"exchange\":%.6f}]}",
                from, to, rate);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = start(port);
        System.out.println("Rate server at http://localhost:" + server.getAddress().getPort() + PATH);
    }
}
