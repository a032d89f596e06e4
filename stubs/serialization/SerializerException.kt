// Stand-in for kotlinx-serialization's SerializerAlreadyRegisteredException (kotlinx.serialization.modules),
// which the library keeps package-private: thrown by androidx.lifecycle.e1_2 when a class gets a second,
// different serializer.
package serialization

class SerializerException(message: String) : IllegalArgumentException(message)
