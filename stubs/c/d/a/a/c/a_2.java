package c.d.a.a.c;

/** Replacement for the update library's download listener, which can't be had here. */
public interface a_2 {
    /** The download failed. */
    void a(String filePath);

    /** The download started. */
    void b();

    /** The download is done and saved at {@code path}. */
    void c(String path);

    void pause();

    /** The download may be retried. */
    void d();

    /** Progress in percent. */
    void e(int progress);
}
