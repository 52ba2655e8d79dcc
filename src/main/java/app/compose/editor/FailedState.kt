/*
 * A processing status that carries a failure message. Its equality, hash code and string form all
 * depend only on that message.
 */
package app.compose.editor

import status.ProcessingStatus

class FailedState(val message: String) : ProcessingStatus(18)
{
	override fun equals(other : Any?) : Boolean
	{
		return this === other || other is FailedState && this.message == other.message;
	}

	override fun hashCode(): Int {
		return this.message.hashCode();
	}

	override fun toString(): String {
		return "Failed(message=${this.message})";
	}
}
