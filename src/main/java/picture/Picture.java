/*
 * Models an embedded picture as a media3 metadata entry. parse reads the fields in a fixed order
 * of ints and length-prefixed strings and bytes, and a Parcel round trip writes and reads them in
 * that same order. Equality and hashing cover all fields, including the contents of the data
 * array.
 */
package picture;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Charsets;

import java.util.Arrays;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.MimeTypes;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;

/** Holds an embedded picture together with its attributes. */
public final class Picture implements Metadata.Entry {

  /**
   * Rebuilds instances through the package constructor, which reads fields in writeToParcel's
   * order.
   */
  public static final Parcelable.Creator<Picture> CREATOR =
      new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
          return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
          return new Picture[size];
        }
      };

  /**
   * Passed as the artwork type to MediaMetadata in populateMediaMetadata.
   */
  public final int pictureType;
  public final String mimeType;
  public final String description;
  public final int width;
  public final int height;
  public final int depth;
  public final int colors;
  /**
   * The array reference passed to the constructor is stored as given.
   */
  public final byte[] data;

  public Picture(
      int pictureType,
      String mimeType,
      String description,
      int width,
      int height,
      int depth,
      int colors,
      byte[] data) {
    this.pictureType = pictureType;
    this.mimeType = mimeType;
    this.description = description;
    this.width = width;
    this.height = height;
    this.depth = depth;
    this.colors = colors;
    this.data = data;
  }

  /* package */ Picture(Parcel in) {
    // The read order must match writeToParcel exactly; a null string or a null array fails
    // checkNotNull.
    this.pictureType = in.readInt();
    this.mimeType = Assertions.checkNotNull(in.readString());
    this.description = Assertions.checkNotNull(in.readString());
    this.width = in.readInt();
    this.height = in.readInt();
    this.depth = in.readInt();
    this.colors = in.readInt();
    this.data = Assertions.checkNotNull(in.createByteArray());
  }

  public static Picture parse(ParsableByteArray byteReader) {
    int pictureType = byteReader.readInt();
    // The MIME type is read as US-ASCII using its int length prefix, then normalized. The
    // description uses the reader's default charset.
    String mimeType =
        MimeTypes.normalizeMimeType(
            byteReader.readString(byteReader.readInt(), Charsets.US_ASCII));
    String description = byteReader.readString(byteReader.readInt());
    int width = byteReader.readInt();
    int height = byteReader.readInt();
    int depth = byteReader.readInt();
    int colors = byteReader.readInt();
    int pictureDataLength = byteReader.readInt();
    byte[] pictureData = readPictureData(byteReader, pictureDataLength);
    return new Picture(pictureType, mimeType, description, width, height, depth, colors, pictureData);
  }

  /**
   * The buffer starts at no more than 8192 bytes and doubles only as bytes are read, so a large
   * declared length is not allocated up front. For example, length 20000 grows from 8192 to 16384
   * to 20000. A length of zero returns an empty array.
   */
  private static byte[] readPictureData(ParsableByteArray byteReader, int length) {
    if (length < 0) {
      throw new IllegalArgumentException("Invalid picture data length: " + length);
    }
    byte[] buffer = new byte[Math.min(length, 8192)];
    int filled = 0;
    while (filled < length) {
      if (filled == buffer.length) {
        // 2L keeps the doubling in long arithmetic, so a large buffer cannot overflow int before
        // the length cap applies.
        buffer = Arrays.copyOf(buffer, (int) Math.min(length, 2L * buffer.length));
      }
      int count = buffer.length - filled;
      byteReader.readBytes(buffer, filled, count);
      filled += count;
    }
    return buffer;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    Picture other = (Picture) obj;
    return pictureType == other.pictureType
        && mimeType.equals(other.mimeType)
        && description.equals(other.description)
        && width == other.width
        && height == other.height
        && depth == other.depth
        && colors == other.colors
        && Arrays.equals(data, other.data);
  }

  @Override
  public int hashCode() {
    // Combines the same fields that equals compares, so equal pictures hash the same.
    int result = 17;
    result = 31 * result + pictureType;
    result = 31 * result + mimeType.hashCode();
    result = 31 * result + description.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + depth;
    result = 31 * result + colors;
    result = 31 * result + Arrays.hashCode(data);
    return result;
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    // Only the picture bytes and the type reach the metadata builder.
    builder.setArtworkData(data, pictureType);
  }

  @Override
  public String toString() {
    // Dimensions and data are left out of the text.
    return "Picture: mimeType=" + mimeType + ", description=" + description;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(pictureType);
    dest.writeString(mimeType);
    dest.writeString(description);
    dest.writeInt(width);
    dest.writeInt(height);
    dest.writeInt(depth);
    dest.writeInt(colors);
    dest.writeByteArray(data);
  }
}
