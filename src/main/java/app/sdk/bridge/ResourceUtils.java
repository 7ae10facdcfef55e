/*
 * Static file helpers for the game shell: extracting parameters from an incoming link, copying an
 * asset tree into storage, mapping a game URL to its local directory and unpacking zip archives.
 * copyAssetDir recurses through asset folders and counts each copied file in a shared static
 * counter. unzip sends every entry name through resolveEntry, which rejects paths that resolve
 * outside the destination.
 */
package app.sdk.bridge;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ResourceUtils {
    /**
     * Incremented once per file copied by copyAssetDir and never reset here, so it accumulates
     * across calls.
     */
    public static int copiedFileCount = 0;

    /**
     * Returns the raw query string. For ShareSDK loop links it returns the decrypted "other"
     * parameter instead, and it returns null when the URI or its query is absent.
     */
    public static String getLinkParams(Uri uri) {
        String linkParams = null;
        String linkJson = null;
        if (uri != null && uri.getQuery() != null) {
            linkParams = uri.getQuery();
            if (uri.toString().indexOf("cn.sharesdk.loop") != -1) {
                try {
                    linkParams = uri.getQueryParameter("params");
                    // The params value is Base64-decoded, AES-decrypted with a fixed key through
                    // the Mob tools Data helper, and then parsed as nested JSON maps.
                    byte[] encrypted = Base64.decode(linkParams, Base64.NO_WRAP);
                    if (encrypted != null) {
                        byte[] decrypted = Data.AES128Decode("moblink.sdk.link".getBytes("UTF-8"), encrypted);
                        linkJson = new String(decrypted, "UTF-8");
                    }
                    Hashon hashon = new Hashon();
                    HashMap<String, HashMap<String, String>> params_data = hashon.fromJson(linkJson);
                    HashMap<String, String> paramsMap = params_data.get("params");
                    // Spaces in the extracted value become '+', e.g. "a b" yields "a+b".
                    linkParams = paramsMap.get("other").replace(" ", "+");
                } catch (Throwable e) {
                    // Any failure here, including a missing params or other key, makes the result
                    // null rather than falling back to the raw query.
                    e.printStackTrace();
                    linkParams = null;
                }
            }
        }
        return linkParams;
    }

    /**
     * Copies an asset file or folder to desFile. An asset with no listed children is treated as a
     * file; otherwise a directory is created and each child is copied recursively. Each call
     * catches its own errors, so one failed child does not stop its siblings.
     */
    public static void copyAssetDir(Context ctx, String assetDir, String desFile) {
        try {
            String[] files = ctx.getAssets().list(assetDir);
            if (files.length <= 0) {
                // A plain file is streamed in 16 KB chunks, and the try-with-resources closes both
                // streams even when a read fails.
                try (InputStream src = ctx.getAssets().open(assetDir);
                     FileOutputStream des = new FileOutputStream(new File(desFile))) {
                    byte[] buffer = new byte[16384];
                    int c;
                    while ((c = src.read(buffer)) != -1) {
                        des.write(buffer, 0, c);
                    }
                    des.flush();
                }
                // Counted only after the copy and stream closing finish without an exception.
                copiedFileCount++;
            } else {
                File direc = new File(desFile);
                // mkdirs also creates missing parents, so a nested destination needs no setup
                // beforehand.
                direc.mkdirs();
                for (String fileName : files) {
                    copyAssetDir(ctx, assetDir + "/" + fileName, desFile + "/" + fileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getGameDir(Context ctx, String gamePath) {
        String  dirName = gamePath.substring(0,gamePath.lastIndexOf('/') + 1).replaceFirst("://","/").replace(":","#0A");
        dirName = ctx.getFilesDir().toString()+"/games/" + dirName;
        return dirName;
    }

    /**
     * Extracts every entry of sourceFile under destinationFolder, creating parent folders as
     * needed and overwriting existing files. A missing source, an I/O error or an entry outside
     * the folder surfaces as a RuntimeException. The zip file is closed in every case, and entries
     * extracted before a failure stay on disk.
     */
    public static void unzip(File sourceFile, String destinationFolder) {
        if (!sourceFile.exists()) {
            throw new RuntimeException(sourceFile.getPath() + "所指文件不存在");
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceFile);
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements();) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()){
                    File file = resolveEntry(destinationFolder, entry.getName());
                    file.mkdirs();
                } else {
                    File f = resolveEntry(destinationFolder, entry.getName());
                    if(!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    f.createNewFile();
                    try (InputStream is = zipFile.getInputStream(entry);
                         FileOutputStream fos = new FileOutputStream(f)) {
                        int count;
                        byte[] buf = new byte[1024];
                        while ((count = is.read(buf)) != -1) {
                            fos.write(buf, 0, count);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Wraps every checked failure, including the out-of-folder IOException from
            // resolveEntry, so callers only see unchecked exceptions.
            throw new RuntimeException("unzip error from ZipUtils",e);
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Both the base and the entry are compared as canonical paths, so ".." segments and symbolic
     * links are resolved before the check.
     */
    private static File resolveEntry(String destinationFolder, String entryName) throws IOException {
        String base = new File(destinationFolder + "/").getCanonicalPath();
        // Appending the separator stops a sibling such as /data/gamesX from matching a base of
        // /data/games.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        File f = new File(destinationFolder + "/" + entryName);
        String target = f.getCanonicalPath();
        // The folder itself is allowed and anything else must lie beneath it, e.g. an entry named
        // "../x" resolves outside and throws.
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("zip entry outside destination folder: " + entryName);
        }
        return f;
    }
}
