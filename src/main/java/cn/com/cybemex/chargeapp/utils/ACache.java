/*
 * Byte-level file store with typed views. Strings are stored as UTF-8, Serializable objects as
 * Java serialization bytes and Drawables as PNG, all through one write/read pair. All types share
 * one key space, so a later put of any type replaces the file for that key. Each write goes to a
 * temporary file that is then renamed into place. get returns one shared instance per directory,
 * so the synchronized write guards all writers of that directory.
 */
package cn.com.cybemex.chargeapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 存为应用缓存目录下 ACache 文件夹中的一个文件（文件名为 key 的 MD5）
 */
public class ACache {

    /**
     * Keyed by the directory's absolute path; guarded by synchronizing on the map itself, since
     * HashMap is not thread-safe.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File dir;
    private final Resources resources;

    private ACache(File dir, Resources resources) {
        this.dir = dir;
        this.resources = resources;
    }

    /**
     * 每个缓存目录只有一个实例
     */
    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                // Only application Resources are kept, so the shared instance does not hold the
                // caller's Activity.
                cache = new ACache(dir, context.getApplicationContext().getResources());
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    public void put(String key, String value) {
        // A null value throws NullPointerException from getBytes before anything is written.
        write(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            // Reached only if serialization succeeded; on failure nothing is written and any older
            // value stays.
            write(key, bytes.toByteArray());
        } catch (IOException e) {
            L.e("ACache", e.toString());
        }
    }

    /**
     * Drawable 以 PNG 位图保存
     */
    public void put(String key, Drawable value) {
        // A null Drawable clears the key instead of writing an empty file.
        if (value == null) {
            remove(key);
            return;
        }
        Bitmap bitmap;
        if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            // Drawables without a size, such as colour fills, report -1, and createBitmap rejects
            // 0 or less, so each side is raised to at least 1 pixel.
            int w = Math.max(value.getIntrinsicWidth(), 1);
            int h = Math.max(value.getIntrinsicHeight(), 1);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            value.setBounds(0, 0, w, h);
            value.draw(canvas);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        // Null when no file exists for the key; any stored bytes, even ones written by another
        // put, are decoded as UTF-8.
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public Object getAsObject(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        // A string or PNG stored under the same key fails here as a stream header error, and ends
        // in the catch block.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (Exception e) {
            // 不是序列化对象或类已改变
            L.e("ACache", e.toString());
            return null;
        }
    }

    public Drawable getAsDrawable(String key) {
        byte[] data = read(key);
        if (data == null) {
            return null;
        }
        // decodeByteArray returns null for bytes that are not an image, such as a cached string,
        // so the result is null too.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
    }

    public boolean remove(String key) {
        // Returns false when there was no file, so a false result does not by itself mean an
        // error.
        return file(key).delete();
    }

    public void clear() {
        // listFiles returns null when the directory does not exist yet, meaning nothing was ever
        // written.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File file(String key) {
        // Every read, write and remove goes through here, so they all agree on the file that
        // belongs to a key.
        return new File(dir, Tools.parseStrToMd5L32(key));
    }

    // 先写临时文件再改名，读者不会看到写了一半的文件
    private synchronized void write(String key, byte[] data) {
        // The directory is created lazily on the first write; if it cannot be made, the put is
        // dropped after logging.
        if (!dir.exists() && !dir.mkdirs()) {
            L.e("ACache", "cannot create " + dir);
            return;
        }
        File target = file(key);
        File tmp = new File(dir, target.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        } catch (IOException e) {
            L.e("ACache", e.toString());
            // Removes a partial temporary file so a later read never sees it, since reads only
            // look at the target name.
            tmp.delete();
            return;
        }
        // renameTo can fail when the target already exists on some file systems, so the old file
        // is deleted and the rename tried once more.
        if (!tmp.renameTo(target)) {
            target.delete();
            tmp.renameTo(target);
        }
    }

    private byte[] read(String key) {
        File f = file(key);
        // A missing key, or a directory at that path, reads as null instead of raising an error.
        if (!f.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4 KB chunks until end of stream, so the whole value ends up in memory.
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            L.e("ACache", e.toString());
            return null;
        }
    }
}
