/*
 * Collects ASN.1 object identifiers from BouncyCastle as constants, all under 1.2.840.113549, and
 * builds most of them by appending arcs to a parent constant with branch. Interface fields are
 * implicitly public static final and are set up in textual order, so a parent must be declared
 * before any child built from it. Some constants are interned so they share BouncyCastle's pooled
 * instance; the rest are fresh objects. Compare them with equals rather than ==, except where one
 * field simply reuses another.
 */
package app.asn1.oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * ASN.1 object identifiers under the PKCS arc 1.2.840.113549
 */
public interface Oids {
	/**
	 * pkcs-1
	 */
	ASN1ObjectIdentifier pkcs = new ASN1ObjectIdentifier("1.2.840.113549.1.1");
	/**
	 * Each of these appends one arc to pkcs, so pkcs1 is 1.2.840.113549.1.1.1 and pkcs16 is
	 * 1.2.840.113549.1.1.16; pkcs3 and pkcs5 therefore differ from pkcs3Root and pkcs5Root below.
	 */
	ASN1ObjectIdentifier pkcs1 = pkcs.branch("1");
	ASN1ObjectIdentifier pkcs2 = pkcs.branch("2");
	ASN1ObjectIdentifier pkcs3 = pkcs.branch("3");
	ASN1ObjectIdentifier pkcs4 = pkcs.branch("4");
	ASN1ObjectIdentifier pkcs5 = pkcs.branch("5");
	ASN1ObjectIdentifier pkcs6 = pkcs.branch("6");
	ASN1ObjectIdentifier pkcs7 = pkcs.branch("7");
	ASN1ObjectIdentifier pkcs8 = pkcs.branch("8");
	ASN1ObjectIdentifier pkcs9 = pkcs.branch("9");
	ASN1ObjectIdentifier pkcs10 = pkcs.branch("10");
	ASN1ObjectIdentifier pkcs11 = pkcs.branch("11");
	ASN1ObjectIdentifier pkcs12 = pkcs.branch("12");
	ASN1ObjectIdentifier pkcs13 = pkcs.branch("13");
	ASN1ObjectIdentifier pkcs14 = pkcs.branch("14");
	ASN1ObjectIdentifier pkcs15 = pkcs.branch("15");
	ASN1ObjectIdentifier pkcs16 = pkcs.branch("16");
	/**
	 * pkcs-3 germ
	 */
	ASN1ObjectIdentifier pkcs3Root = new ASN1ObjectIdentifier("1.2.840.113549.1.3");
	/**
	 * Diffie-Hellman
	 */
	ASN1ObjectIdentifier dhKeyAgreement = pkcs3Root.branch("1");
	/**
	 * pkcs-5 germ
	 */
	ASN1ObjectIdentifier pkcs5Root = new ASN1ObjectIdentifier("1.2.840.113549.1.5");
	/**
	 * MD2 and DES-CBC
	 */
	ASN1ObjectIdentifier pbeWithMd2 = pkcs5Root.branch("1");
	/**
	 * Each value is pkcs5Root plus one arc, for example pbeWithSha1Rc2 is 1.2.840.113549.1.5.10;
	 * the field order does not follow the arc numbers.
	 */
	ASN1ObjectIdentifier pbeWithMd5 = pkcs5Root.branch("4");
	ASN1ObjectIdentifier pbeWithSha1 = pkcs5Root.branch("3");
	ASN1ObjectIdentifier pbeWithSha1Des = pkcs5Root.branch("6");
	ASN1ObjectIdentifier pbeWithSha1Rc2 = pkcs5Root.branch("10");
	/**
	 * SHA-1 and RC2 CBC
	 */
	ASN1ObjectIdentifier pbeWithRc2Cbc = pkcs5Root.branch("11");
	ASN1ObjectIdentifier pbeWithSha1Rc4 = pkcs5Root.branch("13");
	ASN1ObjectIdentifier pbeWithSha1Tdes = pkcs5Root.branch("12");
	/**
	 * This parent is 1.2.840.113549.3, so desCbc below is 1.2.840.113549.3.7 and desEde3Cbc is
	 * 1.2.840.113549.3.4.
	 */
	ASN1ObjectIdentifier digestAlgorithms = new ASN1ObjectIdentifier("1.2.840.113549.3");
	ASN1ObjectIdentifier desCbc = digestAlgorithms.branch("7");
	/**
	 * Ron's Code 2 (RC2)
	 */
	ASN1ObjectIdentifier rc2Cbc = digestAlgorithms.branch("2");
	ASN1ObjectIdentifier desEde3Cbc = digestAlgorithms.branch("4");
	/**
	 * This parent is 1.2.840.113549.2, and md2 through sha512 hang directly off it; for example
	 * sha256 becomes 1.2.840.113549.2.9.
	 */
	ASN1ObjectIdentifier signatureAlgorithms = new ASN1ObjectIdentifier("1.2.840.113549.2");
	/**
	 * Message Digest 2 (MD2)
	 */
	ASN1ObjectIdentifier md2 = signatureAlgorithms.branch("2");
	/**
	 * Message Digest 4 (MD4)
	 */
	ASN1ObjectIdentifier md4 = signatureAlgorithms.branch("4");
	/**
	 * Message Digest 5 (MD5)
	 */
	ASN1ObjectIdentifier md5 = signatureAlgorithms.branch("5");
	/**
	 * intern() returns BouncyCastle's pooled instance for the value, so these constants share one
	 * object with any other interned identifier of the same value.
	 */
	ASN1ObjectIdentifier sha1 = signatureAlgorithms.branch("7").intern();
	ASN1ObjectIdentifier sha224 = signatureAlgorithms.branch("8").intern();
	ASN1ObjectIdentifier sha256 = signatureAlgorithms.branch("9").intern();
	ASN1ObjectIdentifier sha384 = signatureAlgorithms.branch("10").intern();
	ASN1ObjectIdentifier sha512 = signatureAlgorithms.branch("11").intern();
	/**
	 * pkcs-7
	 */
	ASN1ObjectIdentifier data = new ASN1ObjectIdentifier("1.2.840.113549.1.7").intern();
	/**
	 * data itself is 1.2.840.113549.1.7, and these content types are its children .1 to .6,
	 * written out as full literals rather than built with data.branch.
	 */
	ASN1ObjectIdentifier signedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.1").intern();
	ASN1ObjectIdentifier envelopedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.2").intern();
	ASN1ObjectIdentifier signedAndEnvelopedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.3").intern();
	ASN1ObjectIdentifier digestedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.4").intern();
	ASN1ObjectIdentifier encryptedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.5").intern();
	ASN1ObjectIdentifier authenticatedData = new ASN1ObjectIdentifier("1.2.840.113549.1.7.6").intern();
	/**
	 * pkcs-9
	 */
	ASN1ObjectIdentifier pkcs9Attributes = new ASN1ObjectIdentifier("1.2.840.113549.1.9");
	/**
	 * e-mail address
	 */
	ASN1ObjectIdentifier emailAddress = pkcs9Attributes.branch("1").intern();
	/**
	 * unstructured name
	 */
	ASN1ObjectIdentifier unstructuredName = pkcs9Attributes.branch("2").intern();
	/**
	 * content type
	 */
	ASN1ObjectIdentifier contentType = pkcs9Attributes.branch("3").intern();
	/**
	 * message digest
	 */
	ASN1ObjectIdentifier messageDigest = pkcs9Attributes.branch("4").intern();
	/**
	 * signing time
	 */
	ASN1ObjectIdentifier signingTime = pkcs9Attributes.branch("5").intern();
	/**
	 * countersignature
	 */
	ASN1ObjectIdentifier countersignature = pkcs9Attributes.branch("6").intern();
	/**
	 * challenge password
	 */
	ASN1ObjectIdentifier challengePassword = pkcs9Attributes.branch("7").intern();
	/**
	 * unstructured address
	 */
	ASN1ObjectIdentifier unstructuredAddress = pkcs9Attributes.branch("8").intern();
	/**
	 * extended certificate attributes
	 */
	ASN1ObjectIdentifier extendedCertificateAttributes = pkcs9Attributes.branch("9").intern();
	/**
	 * Arcs 10 to 12 and 17 to 19 under pkcs9Attributes get no constant here; signingDescription,
	 * which is 1.2.840.113549.1.9.16, is reused below as the parent of smimeAlgorithms.
	 */
	ASN1ObjectIdentifier issuerAndSerialNumber = pkcs9Attributes.branch("13").intern();
	ASN1ObjectIdentifier passwordCheck = pkcs9Attributes.branch("14").intern();
	ASN1ObjectIdentifier publicKey = pkcs9Attributes.branch("15").intern();
	ASN1ObjectIdentifier signingDescription = pkcs9Attributes.branch("16").intern();
	ASN1ObjectIdentifier extensionRequest = pkcs9Attributes.branch("20").intern();
	ASN1ObjectIdentifier smimeCapabilities = pkcs9Attributes.branch("21").intern();
	/**
	 * X.509 certificate
	 */
	ASN1ObjectIdentifier pkcs9Certificate22 = pkcs9Attributes.branch("22.1");
	/**
	 * pkcs9Certificate22 above holds the same value as x509Certificate, 1.2.840.113549.1.9.22.1,
	 * but it is a separate object that is not interned, so only equals matches the two.
	 */
	ASN1ObjectIdentifier pkcs9Certificate = pkcs9Attributes.branch("22");
	/**.x509*/
	ASN1ObjectIdentifier x509Certificate = pkcs9Certificate.branch("1").intern();
	/**.sdsi*/
	ASN1ObjectIdentifier sdsiCertificate = pkcs9Certificate.branch("2").intern();
	ASN1ObjectIdentifier crlTypes = pkcs9Attributes.branch("23");
	/**
	 * X.509 CRL
	 */
	ASN1ObjectIdentifier x509Crl = crlTypes.branch("1").intern();
	ASN1ObjectIdentifier signingCertificate = pkcs9Attributes.branch("52").intern();
	/**
	 * These values are 1.2.840.113549.1.9.15.1 to .15.3, the children of the publicKey arc, built
	 * from pkcs9Attributes with a two-arc suffix.
	 */
	ASN1ObjectIdentifier pkcs9Ext15 = pkcs9Attributes.branch("15.1");
	ASN1ObjectIdentifier pkcs9Ext16 = pkcs9Attributes.branch("15.2");
	ASN1ObjectIdentifier pkcs9Ext17 = pkcs9Attributes.branch("15.3");
	/**
	 * smimeRoot is 1.2.840.113549.1.9.16.1, and its children below use arcs 2, 4, 9, 23 and 31;
	 * for example smimeCertTypes is 1.2.840.113549.1.9.16.1.2.
	 */
	ASN1ObjectIdentifier smimeRoot = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.1");
	ASN1ObjectIdentifier smimeCertTypes = smimeRoot.branch("2");
	ASN1ObjectIdentifier smimeCrlTypes = smimeRoot.branch("4");
	ASN1ObjectIdentifier smimeSignedAttrs = smimeRoot.branch("9");
	ASN1ObjectIdentifier smimeCapabilitiesAttr = smimeRoot.branch("23");
	ASN1ObjectIdentifier smimeEncryptionKeyPref = smimeRoot.branch("31");
	/**
	 * signingDescription is 1.2.840.113549.1.9.16, so smimeAlgorithms is 1.2.840.113549.1.9.16.3
	 * and aes256Cbc is 1.2.840.113549.1.9.16.3.28. Moving signingDescription below this line would
	 * be an illegal forward reference and would not compile.
	 */
	ASN1ObjectIdentifier smimeAlgorithms = signingDescription.branch("3");
	ASN1ObjectIdentifier desCbcSmime = smimeAlgorithms.branch("9");
	ASN1ObjectIdentifier rc2CbcSmime = smimeAlgorithms.branch("14");
	ASN1ObjectIdentifier aes128Cbc = smimeAlgorithms.branch("17");
	ASN1ObjectIdentifier aes192Cbc = smimeAlgorithms.branch("18");
	ASN1ObjectIdentifier aes256Cbc = smimeAlgorithms.branch("28");
	ASN1ObjectIdentifier aes128Wrap = smimeAlgorithms.branch("29");
	ASN1ObjectIdentifier aes256Wrap = smimeAlgorithms.branch("30");
	/**
	 * smimeAttrs is 1.2.840.113549.1.9.16.6, giving receiptRequest 1.2.840.113549.1.9.16.6.1
	 * through signingCertificateV2 1.2.840.113549.1.9.16.6.6.
	 */
	ASN1ObjectIdentifier smimeAttrs = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.6");
	ASN1ObjectIdentifier receiptRequest = smimeAttrs.branch("1");
	ASN1ObjectIdentifier receipt = smimeAttrs.branch("2");
	ASN1ObjectIdentifier contentHints = smimeAttrs.branch("3");
	ASN1ObjectIdentifier mlExpansionHistory = smimeAttrs.branch("4");
	ASN1ObjectIdentifier equivalentLabels = smimeAttrs.branch("5");
	ASN1ObjectIdentifier signingCertificateV2 = smimeAttrs.branch("6");
	/**
	 * smimeAttrsV2 is 1.2.840.113549.1.9.16.2, and the arcs of its children do not follow field
	 * order: otherSigCert is .47 ahead of sigPolicyRef .7, and hmacSha3 is .54 ahead of hmacSha224
	 * .43.
	 */
	ASN1ObjectIdentifier smimeAttrsV2 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.2");
	ASN1ObjectIdentifier contentIdentifier = smimeAttrsV2.branch("1");
	ASN1ObjectIdentifier contentDescription = smimeAttrsV2.branch("4");
	ASN1ObjectIdentifier sigPolicyId = smimeAttrsV2.branch("5");
	ASN1ObjectIdentifier commitmentType = smimeAttrsV2.branch("10");
	ASN1ObjectIdentifier signerLocation = smimeAttrsV2.branch("11");
	ASN1ObjectIdentifier signerAttribute = smimeAttrsV2.branch("12");
	ASN1ObjectIdentifier otherSigCert = smimeAttrsV2.branch("47");
	ASN1ObjectIdentifier sigPolicyRef = smimeAttrsV2.branch("7");
	ASN1ObjectIdentifier contentTypeV2 = smimeAttrsV2.branch("14");
	ASN1ObjectIdentifier aesKeyWrap = smimeAttrsV2.branch("15");
	ASN1ObjectIdentifier aesKeyWrapPad = smimeAttrsV2.branch("16");
	ASN1ObjectIdentifier aesGcm = smimeAttrsV2.branch("17");
	ASN1ObjectIdentifier aesCcm = smimeAttrsV2.branch("18");
	ASN1ObjectIdentifier aesAlgorithms = smimeAttrsV2.branch("19");
	ASN1ObjectIdentifier camellia = smimeAttrsV2.branch("20");
	ASN1ObjectIdentifier seed = smimeAttrsV2.branch("21");
	ASN1ObjectIdentifier sha3Alg = smimeAttrsV2.branch("22");
	ASN1ObjectIdentifier sha3_224 = smimeAttrsV2.branch("23");
	ASN1ObjectIdentifier sha3_256 = smimeAttrsV2.branch("24");
	ASN1ObjectIdentifier sha3_384 = smimeAttrsV2.branch("25");
	ASN1ObjectIdentifier sha3_512 = smimeAttrsV2.branch("26");
	ASN1ObjectIdentifier shake128 = smimeAttrsV2.branch("27");
	ASN1ObjectIdentifier ecKeyType = smimeAttrsV2.branch("37");
	ASN1ObjectIdentifier ecCurve = smimeAttrsV2.branch("38");
	ASN1ObjectIdentifier hmacSha3 = smimeAttrsV2.branch("54");
	ASN1ObjectIdentifier hmacSha224 = smimeAttrsV2.branch("43");
	ASN1ObjectIdentifier hmacSha384 = smimeAttrsV2.branch("40");
	// Aliases of entries above
	ASN1ObjectIdentifier aesKeyWrapAlias = aesKeyWrap;
	/**
	 * Like the line above, each alias is assigned its target object itself rather than a new
	 * identifier, so == holds between an alias and its target.
	 */
	ASN1ObjectIdentifier aesKeyWrapPadAlias = aesKeyWrapPad;
	ASN1ObjectIdentifier aesGcmAlias = aesGcm;
	ASN1ObjectIdentifier aesAlgorithmsAlias = aesAlgorithms;
	/**
	 * These are built from full literals under the .16.5 arc, giving 1.2.840.113549.1.9.16.5.1 and
	 * 1.2.840.113549.1.9.16.5.2.
	 */
	ASN1ObjectIdentifier cmsOid51 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.5.1");
	ASN1ObjectIdentifier cmsOid52 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.5.2");
	/**
	 * pkcs-12 PFX
	 */
	ASN1ObjectIdentifier pkcs12Root = new ASN1ObjectIdentifier("1.2.840.113549.1.12");
	/**
	 * bag types
	 */
	ASN1ObjectIdentifier pkcs12Bags = pkcs12Root.branch("10.1");
	/**
	 * pkcs12Bags is 1.2.840.113549.1.12.10.1, so keyBag is 1.2.840.113549.1.12.10.1.1 and
	 * safeContentsBag is 1.2.840.113549.1.12.10.1.6.
	 */
	ASN1ObjectIdentifier keyBag = pkcs12Bags.branch("1");
	/**
	 * pkcs8ShroudedKeyBag
	 */
	ASN1ObjectIdentifier pkcs8ShroudedKeyBag = pkcs12Bags.branch("2");
	/**
	 * certBag
	 */
	ASN1ObjectIdentifier certBag = pkcs12Bags.branch("3");
	/**
	 * crlBag
	 */
	ASN1ObjectIdentifier crlBag = pkcs12Bags.branch("4");
	/**
	 * secretBag
	 */
	ASN1ObjectIdentifier secretBag = pkcs12Bags.branch("5");

	ASN1ObjectIdentifier safeContentsBag = pkcs12Bags.branch("6");
	/**
	 * pbe encryption algorithms
	 */
	ASN1ObjectIdentifier pkcs12Pbe = pkcs12Root.branch("1");
	/**
	 * pkcs12Pbe is 1.2.840.113549.1.12.1, and its children run from .1 to .6; for example
	 * pbeWithSha1And3Des is 1.2.840.113549.1.12.1.3.
	 */
	ASN1ObjectIdentifier pbeWithSha1And128Rc4 = pkcs12Pbe.branch("1");
	ASN1ObjectIdentifier pbeWithSha1And40Rc4 = pkcs12Pbe.branch("2");
	ASN1ObjectIdentifier pbeWithSha1And3Des = pkcs12Pbe.branch("3");
	ASN1ObjectIdentifier pbeWithSha1And2Des = pkcs12Pbe.branch("4");
	ASN1ObjectIdentifier pbeWithSha1AndRc2_128 = pkcs12Pbe.branch("5");
	/**
	 * This field and the next come from two separate branch calls, so they match by equals but not
	 * by ==.
	 */
	ASN1ObjectIdentifier pbeWithSha1AndRc2_40 = pkcs12Pbe.branch("6");
	// Same identifier as pbeWithSha1AndRc2_40
	ASN1ObjectIdentifier pbeWithSha1AndRc2_40Alt = pkcs12Pbe.branch("6");
	/**
	 * These four sit under 1.2.840.113549.1.9.16.3, the same arc as smimeAlgorithms, so cmsOid6
	 * equals smimeAlgorithms.branch("6") by value while being a separate object.
	 */
	ASN1ObjectIdentifier cmsOid6 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.6");
	ASN1ObjectIdentifier cmsOid7 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.7");
	ASN1ObjectIdentifier cmsOid5 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.5");
	ASN1ObjectIdentifier cmsOid10 = new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.3.10");
}
