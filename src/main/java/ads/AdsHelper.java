package ads;

/**
 * Created by the screens that show ads; it holds nothing of its own.
 */
public class AdsHelper {
}
