package oracle.ide.status;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import oracle.ide.Launcher;
import oracle.ide.model.Project;

/**
 * Starts the stand-in IDE the way its launcher does, and waits for what the extension does on its
 * own threads. Each test class runs in a JVM of its own, so one launch serves a class.
 */
public final class TestIde {
  private TestIde() {
  }

  public static URL write(Path file, String text) throws IOException {
    Files.writeString(file, text);
    return file.toUri().toURL();
  }

  /** The launcher's start-up on the files, with the main window shown. */
  public static Project launch(Path... files) {
    String[] names = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      names[i] = files[i].toString();
    }
    return onEdt(() -> Launcher.start(names, true));
  }

  /** Runs the code on the event thread and returns its result. */
  public static <T> T onEdt(Callable<T> code) {
    AtomicReference<T> result = new AtomicReference<T>();
    try {
      SwingUtilities.invokeAndWait(() -> {
        try {
          result.set(code.call());
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      });
    } catch (InterruptedException | InvocationTargetException e) {
      throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
    }
    return result.get();
  }

  /** The next element, waiting up to ten seconds for it. */
  public static <T> T poll(BlockingQueue<T> queue) throws InterruptedException {
    T element = queue.poll(10, TimeUnit.SECONDS);
    assertNotNull(element, "nothing came within ten seconds");
    return element;
  }

  /** Waits up to ten seconds for the condition, tested on the event thread. */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!onEdt(condition::getAsBoolean)) {
      if (System.currentTimeMillis() > end) {
        fail("condition not met within ten seconds");
      }
      Thread.sleep(50);
    }
  }
}
