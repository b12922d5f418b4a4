package stubserver;

import java.util.Map;

/** The fields of one request, and its raw body for uploads. */
public class Form {
    private final Map<String, String> fields;
    final byte[] body;

    Form(Map<String, String> fields, byte[] body) {
        this.fields = fields;
        this.body = body;
    }

    public boolean has(String name) {
        String value = fields.get(name);
        return value != null && !value.isEmpty();
    }

    /** A field the request must carry. */
    public String str(String name) {
        if (!has(name)) {
            throw new StubServer.Fail("缺少参数 " + name);
        }
        return fields.get(name);
    }

    public String opt(String name) {
        return has(name) ? fields.get(name) : null;
    }

    public int integer(String name) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("参数 " + name + " 不是数字");
        }
    }

    /** The asking user, or 0 for a guest. */
    public int userId() {
        return has("userId") ? integer("userId") : 0;
    }
}
