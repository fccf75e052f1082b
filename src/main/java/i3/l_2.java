package i3;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.concurrent.Callable;

import q2.c_2;
import s2.b_2;

/**
 * Runs an API call on the calling thread and turns its outcome into a (body, error) pair.
 */
public class l_2 {
    public static <T> b_2<T> g(Callable<T> call) {
        try {
            return new b_2<>(call.call(), c_2.a);
        } catch (JsonParseException | IllegalStateException e) {
            return new b_2<>(null, c_2.b);
        } catch (IOException e) {
            return new b_2<>(null, c_2.c);
        } catch (Exception e) {
            return new b_2<>(null, new q2.a_2(-3, String.valueOf(e)));
        }
    }
}
