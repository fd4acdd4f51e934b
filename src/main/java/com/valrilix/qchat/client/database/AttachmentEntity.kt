/*
 * Holds one attachment row as a data class, so equality, hashing and copy are built from its ten
 * fields.
 */
package com.valrilix.qchat.client.database

public data class AttachmentEntity(
  public val uid: String,
  public val name: String,
  public val extension: String,
  public val comment: String?,
  public val size: Long?,
  public val uploaded_at: Long,
  public val message_id: Long?,
  public val expire_at: Long?,
  public val imageHeight: Int?,
  public val imageWidth: Int?
) {
  /**
   * trimMargin cuts each line up to and including its leading '|', so the output has one field per
   * line whatever the source indentation.
   */
  override fun toString(): String = """
  |AttachmentEntity [
  |  uid: $uid
  |  name: $name
  |  extension: $extension
  |  comment: $comment
  |  size: $size
  |  uploaded_at: $uploaded_at
  |  message_id: $message_id
  |  expire_at: $expire_at
  |  imageHeight: $imageHeight
  |  imageWidth: $imageWidth
  |]
  """.trimMargin()
}
