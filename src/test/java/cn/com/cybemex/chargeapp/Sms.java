package cn.com.cybemex.chargeapp;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The verification codes that the charge backend stand-in prints on System.out instead of texting them. */
public final class Sms {

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private Sms() {
    }

    /** Forgets the codes printed so far and copies System.out from now on, so that later codes can be read. */
    public static synchronized void listen() {
        synchronized (printed) {
            printed.reset();
        }
        if (!(System.out instanceof Tee)) System.setOut(new Tee(System.out));
    }

    /** Waits for the last code texted to the phone since listen(). */
    public static String code(String phone) {
        Pattern sms = Pattern.compile("\\[\\D*] " + phone + "\\D+(\\d{6})");
        String[] code = new String[1];
        Ui.waitUntil("the code for " + phone, () -> {
            String text;
            synchronized (printed) {
                text = printed.toString(StandardCharsets.ISO_8859_1);
            }
            Matcher m = sms.matcher(text);
            while (m.find()) code[0] = m.group(1);
            return code[0] != null;
        });
        return code[0];
    }

    private static final class Tee extends PrintStream {
        Tee(PrintStream out) {
            super(new OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (printed) {
                        printed.write(b);
                    }
                }
            }, true);
        }
    }
}
