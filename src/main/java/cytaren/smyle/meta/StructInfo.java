package cytaren.smyle.meta;

import org.artsProject.mcop.Demarshaller;
import org.artsProject.mcop.core.TypeDef;

/**
 * The type description of a struct: its MCOP TypeDef, how to read it, its class, and the
 * StructInfo of each struct-typed column (filled in after construction).
 */
public class StructInfo<T extends Struct<T>> {
	public final TypeDef typeDef;
	public final Demarshaller<T> demarshaller;
	public final Class<?> cls;
	public StructInfo<?>[] fieldTypes;

	public StructInfo(TypeDef typeDef, Demarshaller<T> demarshaller, Class<?> cls, Object unused) {
		this.typeDef = typeDef;
		this.demarshaller = demarshaller;
		this.cls = cls;
	}
}
