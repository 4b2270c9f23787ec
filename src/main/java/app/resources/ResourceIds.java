package app.resources;

public final class ResourceIds {
   /**
    * Compile-time constant, inlined into users; changing it requires recompiling them.
    */
   public static final int viewId = 2131362077;
}
