/*
 * Adds and removes string entries so the queue file wraps and grows twice, opening it again from
 * disk between steps. It checks that each reopen yields the entries still queued, in the order
 * they were added. Each reopen builds a new FileQueue on the same file, so every check reads only
 * what was stored there.
 */
package com.f.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The download queue's file: what was added survives a reopen, in order, however it wrapped or grew. */
public class FileQueueTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Entries are ASCII letters, so each UTF-8 entry has as many bytes as characters, which the
     * sizes in the comments below count.
     */
    private static final Converter STRINGS = new Converter() {
        @Override public Object deserialize(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override public void serialize(Object data, OutputStream bytes) throws IOException {
            bytes.write(((String) data).getBytes(StandardCharsets.UTF_8));
        }
    };

    @Test
    public void entriesSurviveReopenInOrderWhenTheFileWrapsAndGrows() throws IOException {
        // The file sits in a temporary folder that the rule deletes after the test.
        File file = new File(folder.getRoot(), "downloadQueue");
        Queue queue = new FileQueue(file, STRINGS);
        // The file starts at 4096 bytes. C runs past its end and wraps; D does not fit, so the
        // file doubles while C straddles the old end.
        queue.add(entry('A', 2000));
        queue.add(entry('B', 2000));
        // Removing A before C is added frees the space at the front that C wraps into.
        queue.remove();
        queue.add(entry('C', 1000));
        queue.add(entry('D', 2000));

        queue = new FileQueue(file, STRINGS);
        // A was removed before the reopen, so B is at the head.
        assertEquals(entry('B', 2000), queue.peek());
        queue.remove();
        // E wraps past the 8192-byte end, F lies wholly before the head, and G makes the file
        // double again while the entries wrap.
        queue.add(entry('E', 1500));
        queue.add(entry('F', 1000));
        queue.add(entry('G', 3000));

        queue = new FileQueue(file, STRINGS);
        // A and B were removed, leaving C, D, E, F and G.
        assertEquals(5, queue.size());
        for (String expected : new String[]{entry('C', 1000), entry('D', 2000), entry('E', 1500),
                entry('F', 1000), entry('G', 3000)}) {
            assertEquals(expected, queue.peek());
            queue.remove();
        }
        // Opening once more after the last remove shows the emptied state was written to the file
        // too.
        assertNull(new FileQueue(file, STRINGS).peek());
    }

    private static String entry(char c, int length) {
        // One character repeated length times, e.g. entry('A', 3) is "AAA".
        return String.valueOf(c).repeat(length);
    }
}
