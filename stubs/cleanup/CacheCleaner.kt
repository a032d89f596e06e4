// Stand-in for an ad SDK's video cache cleaner type (the SDK is not on Maven Central). androidx.lifecycle.e1_2
// implements it and overrides nothing, so it declares no members.
package cleanup

interface CacheCleaner
