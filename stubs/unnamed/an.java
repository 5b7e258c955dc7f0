/* Stand-in for the ads SDK's ad request. No network. */
package unnamed;

/** Ad request. */
public class an {

    /** Ad request builder. */
    public static class a {

        /** Builds the request. */
        public an a() {
            return new an();
        }
    }
}
