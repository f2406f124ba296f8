package com.Lanretro.SymDiag.IpcClient;

import java.io.Closeable;
import java.io.File;
import java.net.URI;

/**
 * User impersonation for a Windows session
 *
 */
public class Impersonate implements Closeable {
  /**
   * Only used as the marker file name when searching upward for the DLL folder; the library
   * actually loaded is named by getFileName.
   */
  private static final String FIND_DLL = "jnicplus32.dll";

  enum Status { NotTested, Linux, Loaded };

  /**
   * Shared by all instances, so the folder search and System.load run at most once per JVM unless
   * loading throws.
   */
  private static Status status = Status.NotTested;
  private long ptr = 0;

  // JNI Methods
  private native long createI(String user, String domain, String password, String logfile);
  private native void closeI(long ptr);

  /**
   * The instantiation of the object will impersonate a user.
   * You will need to call close() to returning back to the original runtime user.
   * @param user User
   * @param domain Domain
   * @param password Password
   * @param logfile Log file
   */
  public Impersonate(String user, String domain, String password, String logfile)
  {
    // Without a domain there is nothing to impersonate
    if (Lib.isNullOrEmpty(domain)) {
      // Returns with ptr still 0, so close() becomes a no-op for this instance.
      return;
    }

    // First load the DLL
    if (status == Status.NotTested)
      loadDll();

    // Start impersonating
    if (status == Status.Loaded)
      ptr = createI(user, domain, password, Lib.isNullOrEmpty(logfile) ? "" : logfile);
  }

  /**
   * Load the DLL
   */
  private void loadDll() {
    // First find the library
    String path = findPath(new File(URI.create(Impersonate.class.getProtectionDomain().getCodeSource().getLocation().toString())).getPath());

    // Did not find either the path or the file so its linux.
    if (path == null) {
      // If no marker DLL is found in any ancestor folder, the platform is treated as Linux and
      // createI is never called.
      status = Status.Linux;
      return;
    }
    System.load(Lib.combinePath(path, getFileName()));
    status = Status.Loaded;
  }

  /**
   * Get the filename for the DLL based on whether the jvm is 32 or 64 bit
   * @return File name for jnicplus32
   */
  private static String getFileName() {
    // With a 64-bit JVM this yields "JniCplus64.dll", and with a 32-bit JVM "JniCplus32.dll".
    return String.format("JniCplus%s.dll", System.getProperty("sun.arch.data.model"));
  }

  /**
   * Will return back to the original run time user.
   */
  @Override
  public void close() {
    // A zero ptr means impersonation never started or close already ran, so repeated close calls
    // are harmless.
    if (ptr == 0) {
      return;
    }
    closeI(ptr);
    ptr = 0;
  }

  /**
   * Find the path in which the dll is located
   * @param path Path to look for the dll
   * @return Path that contains the dll
   */
  private static String findPath(String path) {
    // If path not a directory then get it parent directory
    File folder = new File(path);
    // Starts from the code source location, which may be a jar file, and walks up to its
    // containing directory.
    if (!folder.isDirectory()) {
      return findPath(folder.getParent());
    }
    // The path i actually a directory, so lets get each file in this directory
    for (File file : folder.listFiles()) {
      if (!file.isDirectory()) {
        if (file.toString().toLowerCase().endsWith(FIND_DLL)) {
          return file.getParent();
        }
      }
    }

    // Didn't find it in this directory so get the parent
    String parent = folder.getParent();
    // Reaching the file system root without a match ends the search with null.
    if (parent == null) {
      return null;
    }
    return findPath(parent);
  }
}
