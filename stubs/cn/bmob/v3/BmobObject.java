// Stand-in for the Bmob SDK's BmobObject: save keeps the object in a local file instead of the Bmob
// cloud.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.UUID;

public class BmobObject {

    /**
     * Appends the object's fields, with a new random objectId, as one JSON line to
     * &lt;files dir&gt;/bmob/&lt;SimpleClassName&gt;.json, then calls listener.done(objectId, null) on
     * this thread. If that fails, or Bmob was not initialized, it calls
     * listener.done(null, exception) instead.
     */
    public void save(SaveListener<String> listener) {
        Context context = Bmob.getContext();
        if (context == null) {
            listener.done(null, new BmobException("Bmob is not initialized"));
            return;
        }
        String objectId = UUID.randomUUID().toString();
        try {
            JSONObject json = toJson();
            json.put("objectId", objectId);
            File dir = new File(context.getFilesDir(), "bmob");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File file = new File(dir, getClass().getSimpleName() + ".json");
            synchronized (BmobObject.class) {
                Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
                try {
                    writer.write(json.toString() + "\n");
                } finally {
                    writer.close();
                }
            }
        } catch (IOException | JSONException | IllegalAccessException e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            listener.done(null, new BmobException(message));
            return;
        }
        listener.done(objectId, null);
    }

    // The non-static fields declared by the subclasses, read by reflection.
    private JSONObject toJson() throws JSONException, IllegalAccessException {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != BmobObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(this);
                if (value == null) {
                    value = JSONObject.NULL;
                } else if (!(value instanceof String || value instanceof Number || value instanceof Boolean)) {
                    value = value.toString();
                }
                json.put(field.getName(), value);
            }
        }
        return json;
    }
}
