// Stand-in for concurrent-futures' package-private AbstractResolvableFuture.Listener (a listener stack
// node). com.bumptech.glide.c_2 names only the type, so it declares no members.
package w

class Listener
