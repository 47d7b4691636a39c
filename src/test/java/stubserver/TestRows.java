// Test helper: changes the rows of the stub server's state, for screens shown with less data than
// the seed has or with a request that the server fails.
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

public final class TestRows {

    private TestRows() {
    }

    /** Drops the rows of table that match. */
    public static void remove(StubServer server, String table, Predicate<JsonObject> which) {
        Store store = server.store();
        synchronized (store) {
            store.t(table).removeIf(which);
        }
    }

    /** Puts a row that is no object into table: each request that reads it gets code 500 and no result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void spoil(StubServer server, String table) {
        Store store = server.store();
        synchronized (store) {
            ((List) store.t(table)).add("spoilt");
        }
    }
}
