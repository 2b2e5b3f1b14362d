package com.soul.sdk.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the SDK params and the CP config rest on: absent keys give the default, non-JSON text gives null.
 */
@RunWith(RobolectricTestRunner.class)
public class KJSONObjectTest {

    @Test
    public void absentKeysAndNonJsonText() {
        // Text that is not a JSON object, null and a JSON array included, gives null.
        assertNull(KJSONObject.createJsonObject("<html>502</html>"));
        assertNull(KJSONObject.createJsonObject(null));
        assertNull(KJSONObject.createJsonObject("[1,2]"));

        KJSONObject obj = KJSONObject.createJsonObject("{\"ads\":\"1\",\"nil\":null,\"xiaomi\":\"flat\"}");
        assertNull(obj.getJSONObject("absent"));
        // A key holding a string rather than an object also gives null.
        assertNull(obj.getJSONObject("xiaomi"));
        assertEquals("", obj.getString("absent"));
        // A JSON null counts as absent and gives the default.
        assertEquals("0", obj.getString("nil", "0"));
        // A numeric string is read as an int.
        assertEquals(1, obj.optInt("ads", 0));
        assertEquals(7, obj.optInt("absent", 7));
    }
}
