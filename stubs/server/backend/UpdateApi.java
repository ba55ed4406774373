/* Part of the backend stand-in (see StubServer): the latest app version and its download. */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateApi {

    static void register() {
        StubServer.route("direct-selling-front/appVersion/findLatestVersion", req -> {
            JsonObject latest = StubServer.State.get("version").getAsJsonObject();
            JsonObject data = latest.deepCopy();
            data.addProperty("url", "https://ds.example/direct-selling-front/appVersion/download?version="
                    + latest.get("version").getAsString());
            return data;
        });
        // the package of the asked version: a zip holding its version, as large as a small APK
        StubServer.route("direct-selling-front/appVersion/download", req -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.setLevel(0);
                zip.putNextEntry(new ZipEntry("version.txt"));
                StringBuilder text = new StringBuilder();
                while (text.length() < 200000) text.append("versionName=").append(req.need("version", "版本号")).append('\n');
                zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new StubServer.Raw("application/vnd.android.package-archive", out.toByteArray());
        });
        // a new version published on the backend (what an operator does; tests use it)
        StubServer.route("stub/publishVersion", req -> {
            JsonObject latest = StubServer.State.get("version").getAsJsonObject();
            latest.addProperty("version", req.need("version", "版本号"));
            latest.addProperty("description", req.p("description"));
            latest.addProperty("status", Boolean.parseBoolean(req.p("status")));
            return new StubServer.Raw("text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        });
    }
}
