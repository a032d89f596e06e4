// Stand-in for the interface R8 gave com.bumptech.glide.c_2 (concurrent-futures' atomic helper) as a
// supertype. c_2 overrides nothing from it, so it declares no members.
package v0

interface SwapHelper
