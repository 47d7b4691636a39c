// Test helper: changes a material's image list in the stub server's state, as the backend's editors may.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class TestMaterials {

    private TestMaterials() {
    }

    /** Sets the images of material id; null drops the list, so the answer has none. */
    public static void setContent(StubServer server, int id, JsonArray content) {
        Store s = server.store();
        synchronized (s) {
            JsonObject m = s.find("materials", "id", id);
            if (content == null) m.remove("content");
            else m.add("content", content);
        }
    }
}
