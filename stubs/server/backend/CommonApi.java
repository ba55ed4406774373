/* Part of the backend stand-in (see StubServer): files, and the calls tests use to read it. */
package backend;

import java.nio.charset.StandardCharsets;

public class CommonApi {

    static void register() {
        // uploaded files, served back at the path keepFile gave
        StubServer.route("direct-selling-front/file/downloadFile", req -> {
            byte[] bytes = StubServer.FILES.get(req.p("filePath"));
            if (bytes == null) throw new StubServer.Fail("1001", "文件不存在");
            return new StubServer.Raw("image/jpeg", bytes);
        });
        // the check code last "sent" to a phone for a purpose, as a person reads it off the SMS
        StubServer.route("stub/smsCode", req -> new StubServer.Raw("text/plain",
                String.valueOf(StubServer.CODES.get(req.p("phone") + "|" + req.p("type"))).getBytes(StandardCharsets.UTF_8)));
        // a live session for a seeded user, so a test can start logged in
        StubServer.route("stub/session", req -> new StubServer.Raw("text/plain",
                StubServer.openSession(StubServer.State.userByPhone(req.p("userName"))).getBytes(StandardCharsets.UTF_8)));
        // back to the seeded state
        StubServer.route("stub/reset", req -> {
            StubServer.State.load();
            return new StubServer.Raw("text/plain", "reset".getBytes(StandardCharsets.UTF_8));
        });
    }
}
