/*
 * Packs many one-argument lambdas into one class: the constructor fixes a kind code and a captured
 * value, and invoke switches on that code, casts both the captured value and the argument, and
 * runs the matching body. A cast that does not fit the kind throws ClassCastException, so each
 * creator must pair a kind with the types its branch expects.
 */
package androidx.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement

internal class CapturingFunction(private val captured: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * The second argument is ignored; it only selects kind 7.
     */
    constructor(captured: pe.c_2, unused: pe.b_2) : this(captured, 7) { }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                var value1 = captured as z_2
                var value2 = p1 as SupportSQLiteDatabase
                value1.h = value2 
                
                Unit
            }
            1 -> {
                (captured as RoomDatabase).createOpenHelper(
                    p1 as DatabaseConfiguration
                )
            }
            2 -> {
                // The cast only checks that the argument is a connection; the result is whatever
                // the captured function returns.
                p1 as SQLiteConnection
                (captured as Function0<*>)()
            }
            3 -> {
                // A null argument throws NullPointerException before the captured block runs.
                p1!!
                (captured as h_2)()
            }
            4 -> {
                captured as String
                val s = p1 as String
                // Blank input returns the longer string, preferring the input on a tie, so
                // captured "  " with input "" gives "  "; non-blank input is appended, so "a" with
                // "b" gives "ab".
                if (s.isBlank()) {
                    if (s.length >= captured.length) {
                        s
                    } else {
                        captured
                    }
                } else {
                    captured + s
                }
            }
            5 -> {
                // The identity check prints "(this Collection)" instead of calling toString on the
                // collection itself.
                if (p1 === captured as Collection<*>) "(this Collection)" else p1.toString()
            }
            6 -> {
                val pair = p1 as KTypeProjection
                val variance = pair.variance
                val kType = pair.type
                // A null variance marks a star projection, which has no type to print.
                if (variance == null) {
                    return "*"
                }

                val classifierName = (kType as? kotlin.jvm.internal.z_2)?.d(true) ?: kType.toString()
                when (variance) {
                    KVariance.INVARIANT -> classifierName
                    KVariance.IN -> "in $classifierName"
                    KVariance.OUT -> "out $classifierName"
                }
            }
            7 -> {
                val capturedJob = captured as pe.c_2

                capturedJob.d(null)
                
                Unit
            }
            8 -> {
                val cast = captured as PolymorphicSerializer<*>
                val cast1 = p1 as ClassSerialDescriptorBuilder

                // The descriptor gets "type" and then "value", whose serial name wraps the base
                // class name in Polymorphic<...>; annotations are cleared afterwards.
                cast1.element("type", ve.p1.b)
                val descriptor = j0_2.h(
                    "kotlinx.serialization.Polymorphic<" + (cast.baseClass as kotlin.jvm.internal.d_2).g() + '>',
                    te.h_2.b,
                )


                cast1.element("value", descriptor)

                cast1.annotations = emptyList()
                Unit
            }
            9 -> {
                // Formats element p1 as its name from f, a colon, and the serial name of its
                // descriptor from g.
                captured as te.g_2
                "${captured.f[p1 as Int]}: ${captured.g[p1].serialName}"
            }
            10 -> {
                val cast = captured as re.a_2
                val cast1 = p1 as ClassSerialDescriptorBuilder
            
                cast1.annotations = cast.c as List<Annotation>
                Unit
            }
            11 -> {
                captured as ve.c1_2
                "${captured.e[p1 as Int]}: ${captured.getElementDescriptor(p1).serialName}"
            }
            12 -> {
                val o = captured as ve.q1_2
                val cast = p1 as ClassSerialDescriptorBuilder
                // The order first, second, third fixes the index at which each component is
                // encoded.
                cast.element("first", o.a.descriptor)
                cast.element("second", o.b.descriptor)
                cast.element("third", o.c.descriptor)

                Unit
            }
            13 -> {
                val o = captured as xe.o_2
                o.r(
                    (jd.i_2.X(o.a_5) as String), (p1 as JsonElement)
                )
                Unit
            }
            else -> {
                // Every kind above 13 lands here and stores the element in the captured holder's
                // field a.
                val value1 = captured as kotlin.jvm.internal.u_2
                val value2 = p1 as JsonElement
                value1.a = value2 
                
                Unit
            }
        }
    }
}
